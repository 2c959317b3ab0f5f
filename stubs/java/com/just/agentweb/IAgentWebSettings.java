/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.IAgentWebSettings), written from the app's callers:
 * applies settings to the WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    IAgentWebSettings toSetting(WebView webView);
}
