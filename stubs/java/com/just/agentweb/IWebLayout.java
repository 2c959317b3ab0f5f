/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.IWebLayout), written from the app's callers: a layout
 * that holds the WebView AgentWeb uses.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    /** The layout put into the AgentWeb parent. */
    V getLayout();

    /** The WebView inside it. */
    T getWebView();
}
