/*
 * Hosts an AgentWeb page inside a Fragment. The page address comes from the "key_value" argument,
 * and an optional cache flag comes from getInstance. In onViewCreated the fragment builds the
 * AgentWeb, starts loading, and then sets the cache mode. As pages start and finish loading, the
 * web view client tells the callback whether back navigation is possible and passes it the page
 * title. The host drives copy, clear-cache, reload, back and key handling through public methods,
 * and the Fragment lifecycle is forwarded to AgentWeb.
 */
package com.seltaza.core.fragment.agent_web;

import app.callback.KeyCallback;
import app.callback.TextViewCallback;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

/**
 * 承载 AgentWeb 的网页Fragment. 网址在参数 "key_value" 中;
 * 宿主通过 setCallback 得到标题和 "可后退" 的通知, 并可复制网址、清缓存、刷新、后退.
 */
public class BaseAgentWebFragment extends Fragment implements KeyCallback {

    /**
     * Null until initLayout runs from onViewCreated; every public action checks it, so calling one
     * before the view exists does nothing.
     */
    protected AgentWeb mAgentWeb;
    private View rootView;
    /**
     * Set only by getInstance and never stored in the arguments, so a fragment the system
     * re-creates through the no-arg constructor gets true again; onViewCreated turns true into
     * LOAD_DEFAULT and false into LOAD_NO_CACHE.
     */
    private boolean useCache = true;
    /**
     * May stay null; every use checks it first.
     */
    private TextViewCallback callback;

    /**
     * The bundle should hold the address under "key_value"; without it getUrl yields an empty
     * string.
     */
    public static BaseAgentWebFragment getInstance(Bundle bundle, boolean useCache) {
        BaseAgentWebFragment fragment = new BaseAgentWebFragment();
        fragment.setArguments(bundle);
        fragment.useCache = useCache;
        return fragment;
    }

    /**
     * 标题和后退状态的接收者 (可为空)
     */
    public void setCallback(TextViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Passed to the builder in initLayout, so a subclass that replaces it has to do so before
     * onViewCreated.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Reports the back state both when a page starts and when it finishes loading, and hands the
     * finished page's title to the host.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reporting at start lets the host's back control change as soon as navigation begins,
            // not only after the page loads.
            notifyBackState(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            notifyBackState(view);
            // 网页标题显示到宿主的标题栏
            if (callback != null && callback.getTitleView() != null && !TextUtils.isEmpty(view.getTitle())) {
                callback.getTitleView().setText(view.getTitle());
            }
        }
    };

    /**
     * Sends a visibility constant through onIndexChanged: canGoBack true gives View.VISIBLE, false
     * gives View.GONE.
     */
    private void notifyBackState(WebView view) {
        if (callback != null) {
            callback.onIndexChanged(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that findViewById, and through it initLayout, can find the container.
        rootView = inflater.inflate(R.layout.fragment_agent_web, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because it creates mAgentWeb, which the next statement dereferences; it
        // also needs rootView from onCreateView.
        initLayout();
        mAgentWeb.getWebCreator().getWebView().getSettings()
                .setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 创建 AgentWeb 并加载 getUrl(), 子类可改写容器和样式
     */
    protected void initLayout() {
        // Puts the web view into the layout's container with both sizes MATCH_PARENT (-1), adds a
        // top progress indicator, applies getSettings and both clients, selects strict security
        // and an error layout, and then go(getUrl()) starts the first load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.agent_web_container), new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#E7A3FF"), 2)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.core_web_error, -1)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // pages reach the hosting activity's @JavascriptInterface methods as "android"
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", getActivity());
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has inflated the layout.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public IAgentWebSettings getSettings() {
        // Default AgentWeb settings with an empty bindAgentWebSupport; this is public, so a
        // subclass can return its own settings.
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
    }

    /**
     * 参数 "key_value" 中的网址
     */
    public String getUrl() {
        Bundle bundle = getArguments();
        // Missing arguments and a missing key both come back as "".
        String url = bundle == null ? null : bundle.getString("key_value");
        return url == null ? "" : url;
    }

    public void copyUrl() {
        if (mAgentWeb != null) {
            // Copies the web view's current address, which after in-page navigation can differ
            // from getUrl().
            AppUtils.copyToClipboard(getContext(), mAgentWeb.getWebCreator().getWebView().getUrl());
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (mAgentWeb != null) {
            // true also deletes the WebView's disk cache files; false clears only the in-memory
            // cache.
            mAgentWeb.getWebCreator().getWebView().clearCache(includeDiskFiles);
        }
    }

    public void reload() {
        if (mAgentWeb != null) {
            // Reloads whatever page is currently shown, not necessarily getUrl().
            mAgentWeb.getUrlLoader().reload();
        }
    }

    /**
     * 网页有上一页时后退并返回true, 否则返回false
     */
    public boolean goBack() {
        // canGoBack is checked first, so false tells the host that there was no page history and
        // it should handle back itself.
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Lets AgentWeb consume the key; returns false when no AgentWeb exists yet, so the host's
        // default handling runs.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        // The web view is resumed or paused before the Fragment's own super call.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The web view belongs to the view hierarchy, so it is torn down with the view, not in
        // onDestroy.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
