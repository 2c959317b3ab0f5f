package com.magic.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows to full size and blends to the selected colour as its page comes in, and
 * shrinks to minScale in the normal colour as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator ARGB = new ArgbEvaluator();
    private final float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextColor((Integer) ARGB.evaluate(enterPercent, mNormalColor, mSelectedColor));
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTextColor((Integer) ARGB.evaluate(leavePercent, mSelectedColor, mNormalColor));
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }
}
