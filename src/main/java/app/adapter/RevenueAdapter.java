/*
 * Binds each consumption record to an item_revenue row. It hands the record's type, creation time,
 * remark and amount, plus the colorProgress colour resource, to AppUtils2.bindRevenueItem, which
 * does the view work with the fragment.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanConsumption;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

import java.util.List;

public class RevenueAdapter extends BaseQuickAdapter<BeanConsumption, BaseViewHolder> {

    private Fragment fragment;

    public RevenueAdapter(Fragment fragment, @Nullable List<BeanConsumption> data) {
        super(R.layout.item_revenue, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanConsumption item) {
        // The amount is concatenated into a string, so an amount of 12 is passed as "12".
        AppUtils2.bindRevenueItem(fragment, helper, item.getType(), item.getCreateTime(),
                item.getRemark(), item.getAmount() + "", R.color.colorProgress);
    }
}
