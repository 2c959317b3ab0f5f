/*
 * Fills a horizontal strip with one inflated card for each entry in a dynamics list. Each card
 * shows an avatar, a membership or certification badge and a nickname, and tapping a card opens
 * that user's home page. populateDynamics rebuilds the strip from scratch on each call, places
 * every card in a single horizontal row, and calls createItemView once per entry. The activity
 * passed in is used both to load images and to navigate.
 */
package com.seltaza.view;

import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanAttentionDynamic;
import com.seltaza.entity.ChildrenAttentionDynamic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import org.raphets.roundimageview.RoundImageView;

import q.rorbin.badgeview.DisplayUtil;

public class AttentionScrollH extends HorizontalScrollView {

    public AttentionScrollH(Context context) {
        super(context);
    }

    public AttentionScrollH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * marginStart and margin are in dp: marginStart insets the outer ends of the row and margin
     * separates neighbouring cards. getList() is dereferenced on every pass, so a null list throws
     * a NullPointerException.
     */
    public void populateDynamics(FragmentActivity context, BeanAttentionDynamic attentionDynamic, float marginStart, float margin) {
        // Clearing first makes a repeat call replace the old row instead of adding a second child,
        // which a HorizontalScrollView does not allow.
        removeAllViews();
        setHorizontalScrollBarEnabled(false);
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setGravity(Gravity.LEFT);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(0, 0, 0, 0);
        int tagMarginStart = DisplayUtil.dp2px(getContext(), marginStart);
        int tagMargin = DisplayUtil.dp2px(getContext(), margin);
        // Every card gets the same fixed pixel width from a dimension resource, and its height
        // wraps its content.
        int itemWidth = AppUtils.getDimenPixelSize(getContext(), R.dimen.photo_size_62);

        for (int position = 0; position < attentionDynamic.getList().size(); position++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example with three entries, marginStart 12dp and margin 8dp: the first card gets
            // 12dp on its left, the second gets 8dp on its left, and the last gets 8dp on its left
            // and 12dp on its right. A single entry only takes the first branch, so it gets no
            // right margin.
            if (position == 0) {
                layoutParams.setMargins(tagMarginStart, 0, 0, 0);
            } else if (position == attentionDynamic.getList().size() - 1) {
                layoutParams.setMargins(tagMargin, 0, tagMarginStart, 0);
            } else {
                layoutParams.setMargins(tagMargin, 0, 0, 0);
            }
            rowLayout.addView(createItemView(context, attentionDynamic.getList().get(position)), layoutParams);
        }
        addView(rowLayout);
    }

    /**
     * The view is inflated without a parent because the caller supplies its layout params in
     * addView.
     */
    private View createItemView(FragmentActivity context, ChildrenAttentionDynamic dynamic) {
        View view = View.inflate(getContext(), R.layout.item_dynamic_attention, null);
        // The listener captures this entry's userId, so each card opens the home page of its own
        // user.
        ClickFilter_Tool.setClickFilter_Listener(view, view1 -> {
            AppUtils.openUserHome(context, dynamic.getUserId());
        });
        RoundImageView ivUserPhoto = view.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(context)
                .into(ivUserPhoto)
                .setUrl(dynamic.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        ImageView ivIdentity = view.findViewById(R.id.iv_identity);
        // vipStatus 1 shows a VIP badge chosen by vipType: 0 gives the standard icon and 1 gives
        // the lifetime icon. Any other type keeps the image the layout already holds.
        if (dynamic.getVipStatus() == 1) {
            ivIdentity.setVisibility(VISIBLE);
            switch (dynamic.getVipType()) {
                case 0:
                    ivIdentity.setImageResource(R.mipmap.icon_vip);
                    break;
                case 1:
                    ivIdentity.setImageResource(R.mipmap.icon_vip_life);
                    break;
                case 2:
                    break;
            }
        } else {
            // For users without VIP, identityStatus 1 or 2 shows the certified badge. Any other
            // value sets the badge to GONE so it takes no space.
            int identity = dynamic.getIdentityStatus();
            if (identity == 1 || identity == 2) {
                ivIdentity.setVisibility(VISIBLE);
                ivIdentity.setImageResource(R.mipmap.icon_certified);
            }
            else ivIdentity.setVisibility(GONE);
        }
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        tvNickname.setText(dynamic.getName());
        return view;
    }
}
