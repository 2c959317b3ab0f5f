/*
 * Binds the user's footprint list into item_attention_friend rows. Each row shows avatar, name, a
 * combined age and sex badge, and remark from a BeanFootprintMine. Age and sex share one TextView,
 * with initAge writing the age before the sex branch styles it. The follow and unfollow buttons
 * are passed with the item to PageTools.initAttention.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanFootprintMine;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 我的 足迹
 */
public class Adapter_FootprintMine extends BaseQuickAdapter<BeanFootprintMine, BaseViewHolder> {
    private Fragment context;

    public Adapter_FootprintMine(Fragment context, @Nullable List<BeanFootprintMine> data) {
        super(R.layout.item_attention_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFootprintMine item) {
        //===== 用户头像 =====
        RoundImageView iv_user_photo = helper.getView(R.id.iv_user_photo);
        // Placeholder and error image are both default_square.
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
        // initAge fills the text of tv_gender; the branch below sets only its background and left
        // icon.
        PageViewTools.initAge(tv_gender, item.getAge());

        // Sex value 1 picks the boy style; any other value uses the girl style.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
        }

        //===== 用户备注 =====
        if( PageTools.isEmpty(item.getMark()) ){
            // An empty remark shows the remark string resource.
            helper.setText(R.id.tv_mark, R.string.remark);
        }else{
            helper.setText(R.id.tv_mark, item.getMark());
        }

        //===== 添加 及 取消关注 =====
        TextView tv_cancel_attention = helper.getView(R.id.tv_cancel_attention);
        TextView tv_add_attention = helper.getView(R.id.tv_add_attention);
        // Both follow buttons and the whole item go to PageTools.initAttention; this adapter sets
        // nothing else on them.
        PageTools.initAttention(context.getActivity(), tv_cancel_attention, tv_add_attention, item);
    }
}
