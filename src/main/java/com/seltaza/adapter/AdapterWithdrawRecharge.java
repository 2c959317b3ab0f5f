/*
 * Binds withdrawal and recharge records to the shared item_revenue row. Each row gets a status
 * label and color from the status code and a description from the type and pay type. The results
 * go to PageViewTools.initRevenueView.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanWithdrawRecharge;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageViewTools;

import java.util.List;

/** 提现充值明细
 */
public class AdapterWithdrawRecharge extends BaseQuickAdapter<BeanWithdrawRecharge,
    BaseViewHolder> {

    private Fragment context;


    public AdapterWithdrawRecharge(Fragment fragment,
                                   @Nullable List<BeanWithdrawRecharge> data) {
        super(R.layout.item_revenue, data);
        this.context = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BeanWithdrawRecharge bean) {
        // These defaults equal the status-0 case, so an unrecognized status shows as under review
        // in the progress color.
        String tag = context.getResources().getString(R.string.wallet_under_review);
        int color = R.color.colorProgress;

        switch (bean.getStatus()) {
            // 审核中
            case 0:
                tag = context.getResources().getString(R.string.wallet_under_review);
                color = R.color.colorProgress;
                break;
            // When the status is 1 but the type is neither 1 nor 2, the label stays under review
            // while the color still changes to success.
            case 1:
                // 1充值、2提现
                if (bean.getType() == 1) {
                    tag = context.getResources().getString(R.string.wallet_recharge_ok);
                } else if (bean.getType() == 2) {
                    tag = context.getResources().getString(R.string.wallet_withdraw_ok);
                }
                color = R.color.color_success;
                break;
            case 2:
                tag = context.getResources().getString(R.string.wallet_failure);
                color = R.color.color_failure;
                break;
            default:
                break;
        }

        String rightName = "";
        // Type 1 formats the recharge text; type 2 chooses a withdraw string for pay type 1, pay
        // type 2 or any other value; any other type leaves the description empty. Each format
        // fills in the amount.
        switch (bean.getType()) {
            case 1:
                rightName = String.format(context.getResources()
                .getString(R.string.recharge_money), bean.getAmount());
                break;
            case 2:
                switch (bean.getPayType()) {
                    case 1:
                        rightName = String.format(context.getResources()
                        .getString(R.string.withdraw_wechat),
                        bean.getAmount());
                        break;
                    // 2 支付宝、其他 苹果内购
                    case 2:
                        rightName = String.format(context.getResources()
                        .getString(R.string.withdraw_alipay),
                        bean.getAmount());
                        break;
                    default:
                        rightName = String.format(context.getResources()
                        .getString(R.string.withdraw_apple),
                        bean.getAmount());
                        break;
                }
                break;
            default:
                break;
        }
        // The description takes the slot the other adapters fill with the remark, and the status
        // label takes the amount slot.
        PageViewTools.initRevenueView(context, viewHolder, bean.getType(), bean.getCreateTime(),
        rightName, tag, color);
    }
}
