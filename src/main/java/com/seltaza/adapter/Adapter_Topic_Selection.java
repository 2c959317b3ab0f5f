/*
 * Lists topics for picking, showing each title in item_topic_selection with a leading hash sign.
 */
package com.seltaza.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;

import java.util.List;

public class Adapter_Topic_Selection extends BaseQuickAdapter<BeanTopic, BaseViewHolder> {
    public Adapter_Topic_Selection(@Nullable List<BeanTopic> data) {
        super(R.layout.item_topic_selection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanTopic item) {
        // Because of string concatenation, a null topic prints as the word null after the sign.
        helper.setText(R.id.tv_topic_title,"#"+ item.getTopic());
    }
}
