/*
 * Binds consumption records to the shared item_revenue row by passing each record's type, creation
 * time, remark and amount, with the progress color, to PageViewTools.initRevenueView.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanConsumption;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageViewTools;

import java.util.List;

/** 消费明细
 */
public class AdapterConsumption extends BaseQuickAdapter<BeanConsumption, BaseViewHolder> {

    private Fragment context;


    public AdapterConsumption(Fragment fragment, @Nullable List<BeanConsumption> data) {
        super(R.layout.item_revenue, data);
        this.context = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BeanConsumption bean) {
        // Concatenating with an empty string shows the amount in its default Java string form.
        PageViewTools.initRevenueView(context, viewHolder, bean.getType(), bean.getCreateTime(),
        bean.getRemark(), "" + bean.getAmount(), R.color.colorProgress);
    }
}
