/*
 * Binds union withdrawal records into rows grouped by the day of their update time. A date header
 * appears on the first row and wherever the day changes. Each row then shows the remark, the
 * update time and a status label whose text and colour come from the status code. Codes 0, 1 and 2
 * map to under review, withdrawn and failed; any other code keeps the under-review text and
 * progress colour set before the switch.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanUnionWithdrawRecord;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;

import java.util.List;

public class UnionWithdrawRecordAdapter extends BaseQuickAdapter<BeanUnionWithdrawRecord, BaseViewHolder> {

    private Fragment fragment;

    public UnionWithdrawRecordAdapter(Fragment fragment, @Nullable List<BeanUnionWithdrawRecord> data) {
        super(R.layout.item_union_withdraw_record, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanUnionWithdrawRecord item) {
        //当前布局position
        int position = helper.getLayoutPosition();
        // The first row always shows the date. A later row hides it when it falls on the same day
        // as the record one position earlier in getData(). This relies on getData() being ordered by update
        // time.
        if (position > 0) {
            // As in the income list, the layout position doubles as the getData() index for the
            // previous record.
            BeanUnionWithdrawRecord preBank = getData().get(position - 1);
            if (AppUtils2.isSameDay(item.getUpdateTime(), preBank.getUpdateTime())) {
                // false hides the header because this row shares a day with the row above; true
                // shows it.
                helper.setGone(R.id.tv_time, false);
            } else {
                helper.setGone(R.id.tv_time, true);
            }
        } else {
            helper.setGone(R.id.tv_time, true);
        }
        // Set on every bind, even when hidden, so recycled rows carry the right date.
        helper.setText(R.id.tv_time, DateTimeUtils.formatChineseDate(item.getUpdateTime()));
        TextView remark = helper.getView(R.id.tv_revenue_remark);
        remark.setText(item.getMark());
        TextView updateTime = helper.getView(R.id.tv_revenue_time);
        // The same update time is also shown in the row body through formatDate with 9, apart from
        // the date-only header.
        updateTime.setText(DateTimeUtils.formatDate(item.getUpdateTime(), 9));
        // These defaults stay in place for any status code the switch does not list.
        String status = fragment.getResources().getString(R.string.wallet_under_review);
        int color = R.color.colorProgress;
        TextView tvStatus = helper.getView(R.id.tv_revenue_status);
        switch (item.getStatus()) {
            case 0:
                status = fragment.getResources().getString(R.string.wallet_under_review);
                color = R.color.colorProgress;
                break;
            case 1:
                status = fragment.getResources().getString(R.string.wallet_withdraw_ok);
                color = R.color.color_success;
                break;
            case 2:
                status = fragment.getResources().getString(R.string.wallet_failure);
                color = R.color.color_failure;
                break;
            default:
                break;
        }
        // color holds a colour resource id, resolved here through the fragment's resources.
        tvStatus.setTextColor(fragment.getResources().getColor(color));
        tvStatus.setText(status);

    }
}
