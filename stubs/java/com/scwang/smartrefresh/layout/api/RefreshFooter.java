/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter),
 * written from the app's callers: the view shown below the content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Loading more has started. */
    void onStartAnimator(RefreshLayout layout);

    /** Loading more has finished. */
    void onFinish(RefreshLayout layout, boolean success);
}
