/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.WebListenerManager), written from the app's callers:
 * installs the WebView's download listener.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
