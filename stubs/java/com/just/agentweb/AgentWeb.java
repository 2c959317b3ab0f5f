/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWeb), written from the app's callers: the builder
 * puts a WebView (or the IWebLayout's) into the given parent with a thin progress bar, applies the
 * settings (and their download listener), hands the WebView's callbacks to the given
 * WebViewClient/WebChromeClient, and go(url) loads the URL; back, reload, cache, key, life-cycle
 * and JavaScript-object calls act on that WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public final class AgentWeb {

    private static final String TAG = "AgentWeb";

    public enum SecurityType {
        /** JavaScript objects are added as given. */
        DEFAULT_CHECK,
        /** Only JavaScript objects with @JavascriptInterface methods are added. */
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();

        /** The frame AgentWeb put into the parent; it holds the WebView. */
        FrameLayout getWebParentLayout();
    }

    public interface IUrlLoader {
        void reload();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    private final Activity mActivity;
    private final AgentBuilder mBuilder;
    private WebView mWebView;
    private FrameLayout mWebParentLayout;
    private View mIndicator;
    private View mErrorView;
    private final AgentWebUIControllerImplBase mUIController = new AgentWebUIControllerImplBase();

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        mActivity = builder.mActivity;
        mUIController.bindSupportActivity(mActivity);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) throw new NullPointerException("activity can not be null .");
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) throw new NullPointerException("activity can not be null .");
        return new AgentBuilder(activity);
    }

    // ---- building ----

    private void create() {
        AgentBuilder b = mBuilder;
        View content;
        if (b.mWebLayout != null) {
            mWebView = b.mWebLayout.getWebView();
            content = b.mWebLayout.getLayout();
        } else {
            mWebView = b.mWebView != null ? b.mWebView : new WebView(mActivity);
            content = mWebView;
        }
        mWebParentLayout = new FrameLayout(mActivity);
        mWebParentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.mIndicatorHeightDp > 0) {
            mIndicator = new View(mActivity);
            mIndicator.setBackgroundColor(b.mIndicatorColor == -1 ? Color.parseColor("#1aad19") : b.mIndicatorColor);
            int height = (int) (b.mIndicatorHeightDp * mActivity.getResources().getDisplayMetrics().density);
            mWebParentLayout.addView(mIndicator, new FrameLayout.LayoutParams(0, height));
            mIndicator.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = b.mLayoutParams != null ? b.mLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        b.mParent.addView(mWebParentLayout, b.mIndex, lp);

        IAgentWebSettings settings = b.mSettings != null ? b.mSettings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // The default settings need nothing from AgentWeb.
            }
        };
        settings.toSetting(mWebView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWeb(this);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(mWebView,
                    new DefaultDownloadImpl(mActivity, mWebView, getPermissionInterceptor()));
        }
        WebViewClient client = b.mWebViewClient != null ? b.mWebViewClient : new DefaultWebClient();
        client.mAgentWeb = this;
        mWebView.setWebViewClient(client);
        WebChromeClient chrome = b.mWebChromeClient != null ? b.mWebChromeClient : new WebChromeClient();
        chrome.mAgentWeb = this;
        mWebView.setWebChromeClient(chrome);
    }

    // ---- what the clients use ----

    boolean isInterceptUnknownUrl() {
        return mBuilder.mInterceptUnknownUrl;
    }

    DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return mBuilder.mOpenOtherPageWays;
    }

    AgentWebUIControllerImplBase getUIController() {
        return mUIController;
    }

    void setProgress(int newProgress) {
        if (mIndicator == null) return;
        if (newProgress >= 100) {
            mIndicator.setVisibility(View.GONE);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = mIndicator.getLayoutParams();
        // The library animates its progress bar toward each new value. Here the width jumps
        // straight to the parent's width times the percentage. If the parent has not been laid out
        // yet, its width is 0 and so is the bar's.
        lp.width = mWebParentLayout.getWidth() * newProgress / 100;
        mIndicator.setLayoutParams(lp);
    }

    void showErrorView() {
        if (mBuilder.mErrorLayout == 0 || mErrorView != null) return;
        mErrorView = LayoutInflater.from(mActivity).inflate(mBuilder.mErrorLayout, mWebParentLayout, false);
        mErrorView.setClickable(true);
        View clickView = mBuilder.mErrorClickId != -1 ? mErrorView.findViewById(mBuilder.mErrorClickId) : null;
        (clickView != null ? clickView : mErrorView).setOnClickListener(v -> {
            hideErrorView();
            mWebView.reload();
        });
        mWebParentLayout.addView(mErrorView);
    }

    void hideErrorView() {
        if (mErrorView == null) return;
        mWebParentLayout.removeView(mErrorView);
        mErrorView = null;
    }

    // ---- public ----

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return mWebParentLayout;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void reload() {
                mWebView.reload();
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
                mWebView.resumeTimers();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
                mWebView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (mWebParentLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mWebParentLayout.getParent()).removeView(mWebParentLayout);
                }
                mWebView.stopLoading();
                mWebView.setWebViewClient(null);
                mWebView.setWebChromeClient(null);
                mWebView.destroy();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (object == null) return this;
                if (mBuilder.mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                    Log.e(TAG, name + ": " + object.getClass().getName() + " has no @JavascriptInterface method, not added");
                    return this;
                }
                mWebView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
        }
        return false;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mBuilder.mPermissionInterceptor;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        // The library's back() first lets a fullscreen video exit and counts that as handled. Only
        // then does it go back in history. This stub only goes back in history, so back with a
        // fullscreen video open leaves the video as it is.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Back goes back in the page history when there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public AgentWeb clearWebCache() {
        if (mWebView != null) {
            // Beyond these two calls, the library's clearWebCache also deletes the WebView's cache
            // files and databases on disk. This stub only clears the WebView's in-memory cache and
            // its history.
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
        return this;
    }

    // ---- builder ----

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex = -1;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor = -1;
        private int mIndicatorHeightDp;
        private IAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private IWebLayout mWebLayout;
        private WebView mWebView;
        private int mErrorLayout;
        private int mErrorClickId = -1;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean mInterceptUnknownUrl;
        private PermissionInterceptor mPermissionInterceptor;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = lp;
            return this;
        }

        /** color -1: the default colour; height in dp. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        /** clickViewId -1: a tap anywhere on the error layout reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            mOpenOtherPageWays = openOtherPageWays;
            return this;
        }

        /** Links no app can open are not loaded. */
        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            AgentWeb agentWeb = new AgentWeb(this);
            agentWeb.create();
            return new PreAgentWeb(agentWeb);
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // Here ready only sets a flag, because createAgentWeb has already applied the
            // settings, download listener and clients. In the library that setup happens in ready.
            // Here nothing is left to do before go.
            mReady = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!mReady) ready();
            if (url != null && !url.isEmpty()) mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }
}
