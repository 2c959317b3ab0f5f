/*
 * Renders each nearby friend as an item_same_city_friend row: avatar, nickname, an age badge
 * styled by sex, a mark line and an online or offline label. Two fields fall back to fixed
 * strings: an empty mark shows the remark string, and the status label depends on whether
 * PageTools.isPositive accepts the online status value.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanSameCityFriend;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Adapter_SameCityFriend extends BaseQuickAdapter<BeanSameCityFriend, BaseViewHolder> {
    private Fragment context;

    public Adapter_SameCityFriend(Fragment context, @Nullable List<BeanSameCityFriend> data) {
        super(R.layout.item_same_city_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanSameCityFriend item) {
        RoundImageView roundImageView = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(context).setImageView(roundImageView).setUrl(item.getAvatar()).setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tv_gender = helper.getView(R.id.tv_gender);
        PageViewTools.initAge(tv_gender, item.getAge());
        // Only sex 1 shows the boy style; every other value shows the girl style.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
        }
        // Both branches set the text on every bind, so recycled rows never keep a previous
        // friend's mark.
        if (PageTools.isEmpty(item.getMark()))
            helper.setText(R.id.tv_mark, R.string.remark);
        else helper.setText(R.id.tv_mark, item.getMark());
        // Any online status that isPositive rejects is shown as offline.
        if (PageTools.isPositive(item.getOnlineStatus()))
            helper.setText(R.id.tv_online_status, R.string.online);
        else helper.setText(R.id.tv_online_status, R.string.offline);

    }
}
