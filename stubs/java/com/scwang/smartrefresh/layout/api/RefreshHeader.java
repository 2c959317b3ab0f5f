/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader),
 * written from the app's callers: the view shown above the content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout layout);

    /** The refresh has finished. */
    void onFinish(RefreshLayout layout, boolean success);
}
