/*
 * Turns recharge and withdrawal records into item_revenue rows through AppUtils2.bindRevenueItem,
 * after building two strings. The status switch picks a colour and a label: 0 is under review, 2
 * is failure, and 1 is success. For status 1 the label depends on the type, where type 1 reads as
 * recharge done and type 2 as withdrawal done. The type switch then builds the amount description:
 * recharges use one format, and withdrawals pick a format by payment type.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanWithdrawRecharge;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

import java.util.List;

public class WithdrawRechargeAdapter extends BaseQuickAdapter<BeanWithdrawRecharge, BaseViewHolder> {

    private Fragment fragment;

    public WithdrawRechargeAdapter(Fragment fragment, @Nullable List<BeanWithdrawRecharge> data) {
        super(R.layout.item_revenue, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanWithdrawRecharge item) {
        // These defaults survive unknown status codes; for status 1 with a type other than 1 or 2,
        // the colour becomes success while the label stays under review.
        int color = R.color.colorProgress;
        String status = fragment.getResources().getString(R.string.wallet_under_review);
        switch (item.getStatus()) {
            case 0:
                color = R.color.colorProgress;
                status = fragment.getResources().getString(R.string.wallet_under_review);
                break;
            case 1:
                color = R.color.color_success;
                switch (item.getType()) {
                    case 1:
                        status = fragment.getResources().getString(R.string.wallet_recharge_ok);
                        break;
                    case 2:
                        status = fragment.getResources().getString(R.string.wallet_withdraw_ok);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                color = R.color.color_failure;
                status = fragment.getResources().getString(R.string.wallet_failure);
                break;
            default:
                break;
        }
        // Stays empty for types other than 1 and 2.
        String payMent = "";
        switch (item.getType()) {
            case 1:
                payMent = String.format(fragment.getResources().getString(R.string.recharge_money), item.getAmount());
                break;
            case 2:
                // Pay types 1 and 2 have their own formats, and every other pay type uses the last
                // format.
                switch (item.getPayType()) {
                    case 1:
                        payMent = String.format(fragment.getResources().getString(R.string.withdraw_wechat), item.getAmount());
                        break;
                    case 2:
                        payMent = String.format(fragment.getResources().getString(R.string.withdraw_alipay), item.getAmount());
                        break;
                    default:
                        payMent = String.format(fragment.getResources().getString(R.string.withdraw_apple), item.getAmount());
                        break;
                }
                break;
            default:
                break;
        }
        // Unlike RevenueAdapter2, the remark slot receives the amount description and the amount
        // slot receives the status label.
        AppUtils2.bindRevenueItem(fragment, helper, item.getType(), item.getCreateTime(), payMent, status, color);
    }
}
