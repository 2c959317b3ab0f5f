/*
 * Gives AgentWeb a FrameLayout container holding one WebView that fills it. Both are created once
 * in the constructor, and the getters return those same instances on every call.
 */
package com.seltaza.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * AgentWeb 的网页布局: 一个 FrameLayout 容器, 内含 WebView.
 */
public class WebLayout implements IWebLayout {

    private final FrameLayout mLayout;
    private final WebView mWebView;

    public WebLayout(Activity activity) {
        mLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        // MATCH_PARENT on both axes makes the WebView fill the whole container.
        mLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getLayout() {
        return mLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
