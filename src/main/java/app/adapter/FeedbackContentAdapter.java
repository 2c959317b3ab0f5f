package app.adapter;

import a.f.a.c.a.c_2;
import a.f.a.c.a.e_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.entity.BeanFeedbackContent;
import com.seltaza.partyboy.R;

import java.util.List;

public class FeedbackContentAdapter extends c_2<BeanFeedbackContent, e_2> {

    public FeedbackContentAdapter(@Nullable List<BeanFeedbackContent> data) {
        super(R.layout.item_feedback_content, data);
    }

    @Override
    protected void a(@NonNull e_2 helper, BeanFeedbackContent item) {
        helper.a(R.id.tv_title, item.getContent());
        helper.c(R.id.iv_tick, item.isSelected());
        // The last row, at d().size() - 1, hides its baseline, so dividers appear only between
        // rows.
        if (helper.getLayoutPosition() == d().size() - 1) {
            helper.c(R.id.iv_baseline, false);
        } else {
            helper.c(R.id.iv_baseline, true);
        }
    }

}
