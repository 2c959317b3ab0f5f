/*
 * Binds revenue records into item_revenue rows by passing the type, creation time, remark, amount
 * as text and a fixed progress colour to AppUtils2.bindRevenueItem, the helper that
 * WithdrawRechargeAdapter also uses with the same layout.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanRevenue;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

import java.util.List;

public class RevenueAdapter2 extends BaseQuickAdapter<BeanRevenue, BaseViewHolder> {

    private Fragment fragment;

    public RevenueAdapter2(Fragment fragment, @Nullable List<BeanRevenue> data) {
        super(R.layout.item_revenue, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanRevenue item) {
        AppUtils2.bindRevenueItem(fragment, helper,item.getType(), item.getCreateTime(), item.getRemark(), item.getAmount() + "", R.color.colorProgress);
    }
}
