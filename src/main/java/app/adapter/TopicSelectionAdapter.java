package app.adapter;

import app.lib.recycler.adapter.base.BaseItemAdapter;
import app.lib.recycler.adapter.base.ItemViewHolder;

import androidx.annotation.Nullable;

import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;

import java.util.List;

public class TopicSelectionAdapter extends BaseItemAdapter<BeanTopic, ItemViewHolder> {

    public TopicSelectionAdapter(@Nullable List<BeanTopic> data) {
        super(R.layout.item_topic_selection, data);
    }

    @Override
    protected void convert(ItemViewHolder helper, BeanTopic item) {
        // Titles get a leading '#'. For example, topic Travel renders as #Travel.
        helper.setText(R.id.tv_topic_title, "#" + item.getTopic());
    }
}
