/*
 * Inflates item_msg_activity for each BeanMessageActivity and binds nothing. convert is empty, so
 * every row shows the layout exactly as inflated, whatever the item holds.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanMessageActivity;
import com.seltaza.partyboy.R;

import java.util.List;

/**
 * 本类无效果 - 只是为了占位
 */
public class Adapter_Message_Activity extends BaseQuickAdapter<BeanMessageActivity, BaseViewHolder> {

    public Adapter_Message_Activity(@Nullable List<BeanMessageActivity> data) {
        super(R.layout.item_msg_activity, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanMessageActivity item) {
    }
}
