/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.NestedScrollAgentWebView), written from the app's
 * callers: a WebView that lets a coordinating parent (e.g. an AppBarLayout's) scroll first.
 */
package com.just.agentweb;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {

    private final int[] mConsumed = new int[2];
    private final int[] mOffset = new int[2];
    private int mLastY;

    /**
     * Only this constructor is given. The library's class also takes an AttributeSet, so it can be
     * inflated from XML, but this stub's view cannot.
     */
    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = mLastY - y;
                mLastY = y;
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset)) {
                    dy -= mConsumed[1];
                    mLastY -= mOffset[1];
                    event.offsetLocation(0, mOffset[1]);
                }
                int oldScrollY = getScrollY();
                boolean handled = super.onTouchEvent(event);
                int scrolled = getScrollY() - oldScrollY;
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, mOffset);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        return super.onTouchEvent(event);
    }
}
