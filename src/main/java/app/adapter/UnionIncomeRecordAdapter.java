/*
 * Binds union income records into rows grouped by day. A date header appears on the first row and
 * wherever the day differs from the row above. Each row then shows a type icon, the member's name
 * and ID, a remark and a formatted income amount. Grouping reads the previous record from
 * getData() at the row's layout position, so the two sequences must line up.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanUnionIncomeRecord;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

public class UnionIncomeRecordAdapter extends BaseQuickAdapter<BeanUnionIncomeRecord, BaseViewHolder> {

    private Fragment fragment;

    public UnionIncomeRecordAdapter(Fragment fragment, @Nullable List<BeanUnionIncomeRecord> data) {
        super(R.layout.item_union_income_record, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanUnionIncomeRecord item) {
        //当前布局position
        int position = helper.getLayoutPosition();
        // The first row always shows the date. A later row shows it only when its day differs from
        // the record one position earlier. This relies on getData() being ordered by creation time.
        if (position > 0) {
            // The layout position is used directly as an index into getData(), which holds only
            // while no other rows come before the records.
            BeanUnionIncomeRecord preBank = getData().get(position - 1);
            if (AppUtils2.isSameDay(item.getCreateTime(), preBank.getCreateTime())) {
                // setGone takes a visibility flag: false hides the date for a row on the same day
                // as the one above, and true shows it.
                helper.setGone(R.id.tv_time, false);
            } else {
                helper.setGone(R.id.tv_time, true);
            }
        } else {
            helper.setGone(R.id.tv_time, true);
        }
        // The text is set even when the date is hidden, so a recycled row shows the correct date
        // once it becomes visible again.
        helper.setText(R.id.tv_time, DateTimeUtils.formatChineseDate(item.getCreateTime()));

        // Only types 6, 7, 10 and 4 choose an image resource for iv_union_income; any other type
        // clears it.
        switch (item.getType()) {
            case 6:
                helper.setImageResource(R.id.iv_union_income, R.mipmap.audio_gift_giving);
                break;
            case 7:
                helper.setImageResource(R.id.iv_union_income, R.mipmap.message_plus_audio_chat_selector);
                break;
            case 10:
                helper.setImageResource(R.id.iv_union_income, R.mipmap.message_plus_video_chat_selector);
                break;
            case 4:
                helper.setImageResource(R.id.iv_union_income, R.mipmap.audio_guardian);
                break;
            default:
                // Resource 0 clears the image, so a recycled row does not keep the icon of an
                // earlier type.
                helper.setImageResource(R.id.iv_union_income, 0);
                break;
        }
        helper.setText(R.id.tv_nickname, item.getName());
        // Example: an id of 123 is shown as "(ID:123)".
        helper.setText(R.id.tv_ID, "(ID:" + item.getId() + ")");
        helper.setText(R.id.tv_remark, item.getMark());
        TextView numberView = helper.getView(R.id.tv_union_number);
        // fragment.getContext() is null while the fragment is detached, so binding expects an
        // attached fragment.
        TextViewUtils.setFormattedNumberText(numberView, R.string.union_rate_number, item.getIncome(), fragment.getContext());
    }
}
