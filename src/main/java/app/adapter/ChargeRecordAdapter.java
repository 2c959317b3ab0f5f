/*
 * Renders one recharge record per row of item_charge_record. Each row gets the avatar loaded
 * through ImageLoader with a square default image, the nickname, the charged and reward amounts
 * inserted into their format strings, and the creation time. Entity fields are read directly
 * rather than through getters.
 */
package app.adapter;

import app.util.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanChargeRecord;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class ChargeRecordAdapter extends BaseQuickAdapter<BeanChargeRecord, BaseViewHolder> {

    private Fragment fragment;

    public ChargeRecordAdapter(Fragment fragment, @Nullable List<BeanChargeRecord> data) {
        super(R.layout.item_charge_record, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanChargeRecord item) {
        RoundImageView imageView = helper.getView(R.id.ivUserPhoto);
        new ImageLoader.Builder(fragment)
                .into(imageView)
                .setUrl(item.avatar)
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        helper.setText(R.id.tvNickName, item.name);
        TextView tvRechargeNumber = helper.getView(R.id.tvChargePrice);
        // The charge amount goes through the number-formatting helper with the recharge_money
        // template, using the fragment's context to resolve the string.
        TextViewUtils.setFormattedNumberText(tvRechargeNumber, R.string.recharge_money,
                item.chargeAmount, fragment.getContext());
        helper.setText(R.id.tvTime, DateTimeUtils.formatDate(item.createTime, -1));
        TextView tvSilver = helper.getView(R.id.tvAwardPrice);
        // The reward amount is turned into a string by concatenation, so a reward of 50 reaches
        // the plain text formatter as "50" rather than going through the number formatter used for
        // the charge amount.
        TextViewUtils.setFormattedText(tvSilver, R.string.award_money, item.rewardAmount + "", fragment.getContext());
    }
}
