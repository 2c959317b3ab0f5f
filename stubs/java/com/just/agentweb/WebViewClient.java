/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.WebViewClient), written from the app's callers: the
 * client subclasses extend, overrides calling super keep AgentWeb's handling: links to other apps
 * (other URL schemes) go by the OpenOtherPageWays setting, and a main-frame error shows the error
 * layout until a load succeeds.
 */
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.URLUtil;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb mAgentWeb;
    private boolean mMainFrameError;

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (mAgentWeb == null || url == null || URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url)
                || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url)
                || URLUtil.isJavaScriptUrl(url)) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return mAgentWeb.isInterceptUnknownUrl();
        }
        boolean handled = view.getContext().getPackageManager().resolveActivity(intent, 0) != null;
        if (!handled) return mAgentWeb.isInterceptUnknownUrl();
        switch (mAgentWeb.getOpenOtherPageWays()) {
            case DERECT:
                startActivity(view, intent);
                break;
            case ASK:
                mAgentWeb.getUIController().onSelectItemsPrompt(view, url,
                        new String[]{"打开", "取消"}, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(android.os.Message msg) {
                                if (msg.what == 0) startActivity(view, intent);
                                return true;
                            }
                        });
                break;
            default:
                break;
        }
        return true;
    }

    private static void startActivity(WebView view, Intent intent) {
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can open it after all.
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mMainFrameError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mMainFrameError = true;
        if (mAgentWeb != null) mAgentWeb.showErrorView();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!mMainFrameError && mAgentWeb != null) mAgentWeb.hideErrorView();
    }
}
