/*
 * A ViewPager whose touch handling depends on a single flag. While the flag is false, both
 * interception and touch handling return false without reaching ViewPager, so swipes go to other
 * views and pages change only from code.
 */
package com.seltaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的ViewPager: 默认不响应左右滑动, 只通过setCurrentItem切换页面;
 * setScroll(true)后恢复普通ViewPager的滑动.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scroll true 允许手势滑动, false 禁止
     */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false the && short-circuits, so ViewPager's own handler never sees the
        // event.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
