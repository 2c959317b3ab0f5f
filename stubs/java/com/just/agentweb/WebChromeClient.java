/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.WebChromeClient), written from the app's callers:
 * the chrome client subclasses extend; its onProgressChanged moves AgentWeb's progress bar, so
 * overrides call super first.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mAgentWeb != null) mAgentWeb.setProgress(newProgress);
    }
}
