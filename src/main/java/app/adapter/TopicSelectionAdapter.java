/*
 * Lists topics to pick from, with each item_topic_selection row showing only the topic name
 * prefixed by a hash sign.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.Nullable;

import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;

import java.util.List;

public class TopicSelectionAdapter extends BaseQuickAdapter<BeanTopic, BaseViewHolder> {

    public TopicSelectionAdapter(@Nullable List<BeanTopic> data) {
        super(R.layout.item_topic_selection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanTopic item) {
        // A topic "travel" is shown as "#travel".
        helper.setText(R.id.tv_topic_title, "#" + item.getTopic());
    }
}
