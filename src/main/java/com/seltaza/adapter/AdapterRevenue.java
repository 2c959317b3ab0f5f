/*
 * Binds revenue records to the item_revenue row, passing each record's type, creation time,
 * remark, amount and the progress color to PageViewTools.initRevenueView.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanRevenue;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageViewTools;

import java.util.List;

/** 收益
 */
public class AdapterRevenue extends BaseQuickAdapter<BeanRevenue, BaseViewHolder> {

    private Fragment context;


    public AdapterRevenue(Fragment fragment, @Nullable List<BeanRevenue> data) {
        super(R.layout.item_revenue, data);
        this.context = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BeanRevenue bean) {
        // Concatenating with an empty string converts the amount to its default string form before
        // display.
        PageViewTools.initRevenueView(context, viewHolder, bean.getType(), bean.getCreateTime(),
        bean.getRemark(), "" + bean.getAmount(), R.color.colorProgress);
    }
}
