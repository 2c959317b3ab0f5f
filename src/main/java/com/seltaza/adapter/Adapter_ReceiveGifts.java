/*
 * Binds each received-gift record into an item_receive_gifts row for a list hosted in a Fragment.
 * For every item the library calls convert, which loads the sender's avatar and fills in the
 * nickname, the age badge and the gender styling. It then formats the gift name into a string
 * resource and shows the coin count and a formatted creation time. The Fragment given at
 * construction is used for image loading, drawables and string formatting.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanReceiveGifts;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Adapter_ReceiveGifts extends BaseQuickAdapter<BeanReceiveGifts, BaseViewHolder> {
    /**
     * Kept for the adapter's lifetime: ImageLoader takes it directly, while getActivity and
     * getContext supply the Android context for drawables and text.
     */
    private Fragment context;

    public Adapter_ReceiveGifts(Fragment context, @Nullable List<BeanReceiveGifts> data) {
        super(R.layout.item_receive_gifts, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanReceiveGifts item) {
        RoundImageView roundImageView = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(context).setImageView(roundImageView).setUrl(item.getAvatar()).setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tv_gender = helper.getView(R.id.tv_gender);
        PageViewTools.initAge(tv_gender, item.getAge());

        // Only a sex value of 1 gets the boy background and icon; every other value, including 0,
        // falls to the girl branch.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
        }
        TextView tv_gift_name = helper.getView(R.id.tv_gift_name);
        TextViewUtils.setTextFormat(tv_gift_name, R.string.receive_gifts, item.getGiftName(), context.getContext());
        // Joining the coin count to a string makes it text, so setText does not read the number as
        // a string resource id.
        helper.setText(R.id.tv_piece_number,""+item.getCoins());
        helper.setText(R.id.tv_gift_time,DateTimeUtils.formatDate(item.getCreateTime(),1));
    }
}
