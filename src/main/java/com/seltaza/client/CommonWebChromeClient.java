/*
 * Extends AgentWeb's WebChromeClient so each page-load progress change keeps the base handling,
 * then goes to Console.print_sms_receiver with the reporting view.
 */
package com.seltaza.client;

import android.webkit.WebView;

import com.seltaza.debug.Console;
import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {

    public CommonWebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        Console.print_sms_receiver("onProgressChanged:" + newProgress + "  view:" + view);
    }

}
