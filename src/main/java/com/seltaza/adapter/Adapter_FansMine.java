/*
 * Binds a follower list into item_same_city_friend rows. Each row shows avatar, name, a combined
 * age and sex badge, remark and online text from a BeanFansMine. Age and sex share one TextView:
 * PageViewTools.initAge writes the age, then the sex branch sets that view's background and left
 * icon.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanFansMine;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 我的 粉丝
 */
public class Adapter_FansMine extends BaseQuickAdapter<BeanFansMine, BaseViewHolder> {
    private Fragment context;

    public Adapter_FansMine(Fragment context, @Nullable List<BeanFansMine> data) {
        super(R.layout.item_same_city_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFansMine item) {
        //===== 用户头像 =====
        RoundImageView iv_user_photo = helper.getView(R.id.iv_user_photo);
        // The same default_square image serves as placeholder and error image, so a failed load
        // looks like one still loading.
        new ImageLoader.Builder(context)
                .setImageView(iv_user_photo)
                .setUrl(item.getAvatar())
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();

        //===== 用户昵称 =====
        helper.setText(R.id.tv_nickname, item.getName());

        //===== 用户年龄 & 性别 =====
        TextView tv_gender = helper.getView(R.id.tv_gender);
        // initAge sets the age on tv_gender first; the sex branch below only changes its
        // background and left drawable, so both end up on one badge.
        PageViewTools.initAge(tv_gender, item.getAge());

        // Sex value 1 picks the boy style; every other value uses the girl style.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
        }

        //===== 用户备注 =====
        if( PageTools.isEmpty(item.getMark()) ){
            // An empty remark falls back to the remark string resource.
            helper.setText(R.id.tv_mark, R.string.remark);
        }else{
            helper.setText(R.id.tv_mark, item.getMark());
        }

        //===== 在线状态 =====
        if( PageTools.isPositive(item.getOnlineStatus()) ){
            // Only the status text changes here; unlike Adapter_Chatting, no badge background is
            // set.
            helper.setText(R.id.tv_online_status, R.string.online);
        }else{
            helper.setText(R.id.tv_online_status, R.string.offline);
        }
    }
}
