/*
 * Binds chat-list entries into item_chatting rows. The constructor measures the screen width and
 * two dimension resources once and derives a single image_size. convert then reuses image_size on
 * every row to fix both the card width and the image height. It fills the avatar, nickname,
 * remark, online badge, age and distance line, sex icon and chat count from each BeanChatting.
 */
package com.seltaza.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanChatting;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.PageTools;

import java.util.List;

/**
 * 聊天界面 Adapter
 */
public class Adapter_Chatting extends BaseQuickAdapter<BeanChatting, BaseViewHolder> {
    /**
     * Host fragment: its activity serves the dimension lookups and image loads, and its resources
     * give the age suffix string.
     */
    private Fragment context;
    /**
     * Pixel values computed once in the constructor and read by every convert call; space and
     * margin_left come from the item_chatting_space and item_chatting_left dimensions.
     */
    int space;
    int margin_left;
    int sWidthPix;
    int image_size;


    public Adapter_Chatting(Fragment context, @Nullable List<BeanChatting> data, int spanCount) {
        super(R.layout.item_chatting, data);
        this.context = context;

        //===== 适配 图片宽度 =====
        sWidthPix = ScreenUtils.getScreenWidth();
        space = PageTools.getDimensPx(context.getActivity(), R.dimen.item_chatting_space);
        margin_left = PageTools.getDimensPx(context.getActivity(), R.dimen.item_chatting_left);
        // Item width is derived by PageTools from screen width, column count and the two margins;
        // spanCount is read only here, so a different column count needs a new adapter.
        image_size = PageTools.getImageWidth(sWidthPix, spanCount, space, margin_left);
    }


    @Override
    protected void convert(BaseViewHolder helper, BeanChatting item) {
        //===== 设置 宽高 =====
        //===== 适配 图片宽度 =====
        LinearLayout container_item = helper.getView(R.id.container_item);
        // The cast requires container_item to sit inside a FrameLayout; any other parent type
        // makes this line throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container_item.getLayoutParams();
        layoutParams.width = image_size;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the card height follows its content while
        // the width stays fixed at image_size.
        layoutParams.height = (int) -2;
        // Margins alternate by layout position parity, e.g. position 4 gets margin_left and
        // position 5 gets space / 2.
        if (helper.getLayoutPosition() % 2 == 0) {
            layoutParams.leftMargin = margin_left;
        } else {
            layoutParams.leftMargin = space / 2;
        }

        //===== 适配 图片 高度 =====
        //===== 设置 宽高 =====
        RelativeLayout container_image = helper.getView(R.id.container_image);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) container_image.getLayoutParams();
        // -1 is MATCH_PARENT, so the image area spans the card width, and its height is set to
        // that same image_size value.
        layoutParams2.width = -1;
        layoutParams2.height = image_size;


        //===== 头像相关 =====
        ImageView iv_image_back = helper.getView(R.id.iv_image);
        // default_square is used both as the loading placeholder and the error image for the
        // avatar.
        new ImageLoader.Builder(context)
                .setImageView(iv_image_back)
                .setUrl(item.getAvatar())
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();

        //===== 用户昵称 =====
        helper.setText(R.id.tv_nickname, item.getName());
        //===== 用户备注 =====
        if( PageTools.isEmpty(item.getMark()) ){
            // An empty remark shows the fixed remark string resource instead of a blank label.
            helper.setText(R.id.tv_mark, R.string.remark);
        }else{
            helper.setText(R.id.tv_mark, item.getMark());
        }

        //===== 在线状态 =====
        if( PageTools.isPositive(item.getOnlineStatus()) ){
            // Status text and badge shape are switched in the same branch, so the label and dot
            // always agree.
            helper.setText(R.id.tv_online_status, R.string.online);
            helper.setBackgroundRes(R.id.label_online_status, R.drawable.shape_circle_online);
        }else{
            helper.setText(R.id.tv_online_status, R.string.offline);
            helper.setBackgroundRes(R.id.label_online_status, R.drawable.shape_circle_offline);
        }

        //===== 年龄 & 距离 =====
        String info =  "" + item.getAge()
                + context.getResources().getString(R.string.user_age)
                + " · " + PageTools.getDistance(item.getDistance());
        // The line reads age, the localized user_age suffix, " · ", then the distance text from
        // PageTools, e.g. age 25 gives "25" + suffix + " · " + distance.
        helper.setText(R.id.tv_information, info);

        //===== 性别 =====
        if (item.getSex() == 1) {
            // Only sex value 1 selects the boy style; every other value, including 0, falls to the
            // girl style.
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.shape_circle_boy);
            helper.setImageResource(R.id.iv_sex, R.mipmap.boy);
        } else {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.shape_circle_girl);
            helper.setImageResource(R.id.iv_sex, R.mipmap.girl);
        }

        //===== 累计聊天 =====
        helper.setText(R.id.tv_connect_count, "" + item.getConnectCount());




    }
}
