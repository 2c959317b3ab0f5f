/*
 * A horizontal scroller that fills itself with one inflated card per topic in a BeanDynamicTopic,
 * all placed in a single horizontal LinearLayout. populateTopics clears and rebuilds the row each
 * time. Each card loads the topic image with placeholder and error fallbacks, shows the title, and
 * opens the topic detail page through a click filter.
 */
package com.seltaza.view;

import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanDynamicTopic;
import com.seltaza.entity.ChildrenDynamicTopic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

/**
 * 横向滚动的热门话题条, 与 AttentionScrollH 同样的排列方式; 点击话题打开话题详情.
 */
public class TopicScrollH extends HorizontalScrollView {

    public TopicScrollH(Context context) {
        super(context);
    }

    public TopicScrollH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the row from scratch on every call. Margins are in dp: the first item gets
     * marginStart on the left, the last gets margin on the left and marginStart on the right,
     * the rest get margin only.
     */
    public void populateTopics(FragmentActivity context, BeanDynamicTopic dynamicTopic, float marginStart, float margin) {
        // HorizontalScrollView accepts only one direct child, so the old row must be removed
        // before the new one is added at the end.
        removeAllViews();
        setHorizontalScrollBarEnabled(false);
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setGravity(Gravity.LEFT);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(0, 0, 0, 0);
        // The dp values are converted to px once with the display density. For example, 16 dp at
        // density 2.0 gives 32 px, and the int cast drops any fraction.
        int tagMarginStart = dp2px(marginStart);
        int tagMargin = dp2px(margin);
        // An empty list leaves an empty row; a null list throws NullPointerException here.
        int size = dynamicTopic.getList().size();
        for (int position = 0; position < size; position++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a single topic, position 0 matches first, so that card gets only the left start
            // margin and no right margin.
            if (position == 0) {
                layoutParams.setMargins(tagMarginStart, 0, 0, 0);
            } else if (position == size - 1) {
                layoutParams.setMargins(tagMargin, 0, tagMarginStart, 0);
            } else {
                layoutParams.setMargins(tagMargin, 0, 0, 0);
            }
            rowLayout.addView(createItemView(context, dynamicTopic.getList().get(position)), layoutParams);
        }
        addView(rowLayout);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private View createItemView(FragmentActivity context, ChildrenDynamicTopic topic) {
        // Inflated without a parent, so the layout_ attributes on the item's root are dropped and
        // the LayoutParams from populateTopics apply instead.
        View view = View.inflate(getContext(), R.layout.item_dynamic_topic, null);
        // 点击打开该话题的详情页
        ClickFilter_Tool.setClickFilter_Listener(view, view1 -> AppUtils.openTopicDetail(context, topic.getTopic()));
        ImageView ivTopic = view.findViewById(R.id.iv_topic_img);
        // The activity is given to the loader, and default_square is used both while loading and
        // on error.
        new ImageLoader.Builder(context)
                .into(ivTopic)
                .setUrl(topic.getTopicImg())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        TextView tvTopic = view.findViewById(R.id.tv_topic_title);
        tvTopic.setText(topic.getTopic());
        return view;
    }
}
