/*
 * Shows feedback options as rows of item_feedback_content, each with its text and a tick shown
 * only while the option is selected.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.entity.BeanFeedbackContent;
import com.seltaza.partyboy.R;

import java.util.List;

public class FeedbackContentAdapter extends BaseQuickAdapter<BeanFeedbackContent, BaseViewHolder> {

    public FeedbackContentAdapter(@Nullable List<BeanFeedbackContent> data) {
        super(R.layout.item_feedback_content, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFeedbackContent item) {
        helper.setText(R.id.tv_title, item.getContent());
        // The tick reflects isSelected at bind time, so after a selection changes the row must be
        // rebound before it updates.
        helper.setVisible(R.id.iv_tick, item.isSelected());
        // The last row, at getData().size() - 1, hides its baseline, so dividers appear only between
        // rows.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.iv_baseline, false);
        } else {
            helper.setVisible(R.id.iv_baseline, true);
        }
    }

}
