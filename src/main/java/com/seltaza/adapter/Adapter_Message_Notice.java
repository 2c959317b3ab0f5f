/*
 * Inflates item_msg_reminding, the same layout Adapter_Msg_Reminding uses, for each
 * BeanMessageNotice. convert is empty, so no item data reaches the rows.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanMessageNotice;
import com.seltaza.partyboy.R;

import java.util.List;

/**
 * 本类无效果 - 只是为了占位
 */
public class Adapter_Message_Notice extends BaseQuickAdapter<BeanMessageNotice, BaseViewHolder> {

    public Adapter_Message_Notice(@Nullable List<BeanMessageNotice> data) {
        super(R.layout.item_msg_reminding, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanMessageNotice item) {
    }
}
