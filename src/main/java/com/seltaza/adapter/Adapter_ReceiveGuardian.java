/*
 * Fills each item_receive_guardian row from a guardian record: avatar, nickname, an age badge
 * whose background and left icon follow the sex field, a formatted date and the guard count. The
 * flow matches the gift list adapter, except that the date comes from the birthday field and the
 * count comes from the guard count.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanReceiveGuardian;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Adapter_ReceiveGuardian extends BaseQuickAdapter<BeanReceiveGuardian, BaseViewHolder> {
    private Fragment context;

    public Adapter_ReceiveGuardian(Fragment context, @Nullable List<BeanReceiveGuardian> data) {
        super(R.layout.item_receive_guardian, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanReceiveGuardian item) {
        RoundImageView roundImageView = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(context).setImageView(roundImageView).setUrl(item.getAvatar()).setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tv_gender = helper.getView(R.id.tv_gender);
        PageViewTools.initAge(tv_gender, item.getAge());

        // A sex of 1 selects the boy background and icon; any other value selects the girl ones.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
        }
        helper.setText(R.id.tv_guardian_time, DateTimeUtils.formatDate(item.getBirthday(), 1));
        // The count is joined to text first, so setText treats it as a string and not as a string
        // resource id.
        helper.setText(R.id.guard_degree_number, "" + item.getGuardCount());

    }
}
