/*
 * Binds received-gift rows. Each row shows the sender's avatar, name and an age badge coloured by
 * sex, along with the gift name inside a formatted string, the coin count and the creation time.
 * The fragment supplies the activity and context the helpers need, and is passed to
 * ImageLoader.Builder.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.utils.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanReceiveGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ToastUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 收到的礼物列表
 *
 */
public class ReceiveGiftsAdapter extends BaseQuickAdapter<BeanReceiveGifts, BaseViewHolder> {
    private Fragment fragment;

    public ReceiveGiftsAdapter(Fragment fragment, @Nullable List<BeanReceiveGifts> data) {
        super(R.layout.item_receive_gifts, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanReceiveGifts item) {
        RoundImageView iv_photo = helper.getView(R.id.iv_user_photo);
        // Placeholder and error image are the same default square, so a missing or failed avatar
        // looks like the loading state.
        new ImageLoader.Builder(fragment)
                .into(iv_photo)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square).build();
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tv_gender = helper.getView(R.id.tv_gender);
        AppUtils2.setNumberText(tv_gender, item.getAge());
        // Only sex 1 gets the boy background and icon; every other value, including unknown ones,
        // gets the girl styling.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(fragment.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(fragment.getActivity(), tv_gender, R.mipmap.girl);
        }
        TextView tv_gift_name = helper.getView(R.id.tv_gift_name);
        // The gift name is inserted into the receive_gifts format string using the fragment's
        // context.
        TextViewUtils.setFormattedText(tv_gift_name, R.string.receive_gifts, item.getGiftName(), fragment.getContext());
        // Appending an empty string makes a String, so setText treats the coins as text, not a
        // resource id.
        helper.setText(R.id.tv_piece_number, item.getCoins() + "");
        helper.setText(R.id.tv_gift_time, DateTimeUtils.formatDate(item.getCreateTime(), 1));
    }
}
