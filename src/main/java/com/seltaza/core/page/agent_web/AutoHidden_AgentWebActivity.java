package com.seltaza.core.page.agent_web;

import app.log.Logger;
import app.net.ApiConstants;
import app.dialog.DialogFactory;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.common.format.HitTestFormatter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.NestedScrollAgentWebView;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

public class AutoHidden_AgentWebActivity extends BaseActivity {
    AgentWeb agentWeb;
    @BindView(R.id.web_hidden_container)
    CoordinatorLayout web_container;
    @BindView(R.id.btn_web_back)
    TextView btn_web_back;
    @BindView(R.id.btn_web_close)
    TextView btn_web_close;
    @BindView(R.id.btn_web_reload)
    TextView btn_web_reload;
    @BindView(R.id.btn_web_copy)
    TextView btn_web_copy;

    /**
     * Steps back in the WebView's own history first. Only when there is no earlier page, or
     * AgentWeb does not exist yet, does it fall through to handleBackPress and leave.
     */
    private void handleBack(){
        if(agentWeb!=null){
            if(agentWeb.getWebCreator().getWebView().canGoBack()){
                agentWeb.back();
            }else{
                handleBackPress();
            }
        }else{
            handleBackPress();
        }
    }

    /**
     * Copies the URL the WebView shows now, which can differ from the starting URL after
     * navigation. Does nothing before AgentWeb exists.
     */
    private void copyUrl(){
        if(agentWeb!=null){
            var url = agentWeb.getWebCreator().getWebView().getUrl();
            AppUtils.copyToClipboard(this,url);
        }
    }

    /**
     * Reads the intent extra "key_value"; a null or empty value falls back to
     * ApiConstants.getApiBaseUrl(). The value is recomputed on every call, including each
     * onPageStarted.
     */
    private String getTargetUrl(){
        var url = getIntent().getExtras().getString("key_value");
        if(TextUtils.isEmpty(url)){
            url = ApiConstants.getApiBaseUrl();
        }
        return url;
    }

    private void reloadPage(){
        if(agentWeb!=null){
            agentWeb.getUrlLoader().reload();
        }
    }

    /**
     * Builds the settings object passed to the AgentWeb builder in initData; its only change is
     * the download hook. The anonymous subclass keeps the AgentWeb given to bindAgentWebSupport in
     * its own field, and setDownloader reads that field, so bindAgentWebSupport must have run
     * first.
     */
    public IAgentWebSettings bindViews() {
        return new AbsAgentWebSettings() {

            private AgentWeb agentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.agentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView,
                                                    DownloadListener downloadListener) {
                // Replaces download handling with a DefaultDownloadImpl whose two overrides below
                // build and queue requests. The cast needs the WebView's context to be an
                // Activity, which holds because initData creates the WebView with this activity.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl((Activity) webView.getContext(), webView, agentWeb.getPermissionInterceptor()) {
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download URL becomes a request with quick progress updates,
                                // an enabled indicator, auto-open with MD5 ignored, and a retry
                                // count of 5.
                                return DownloadImpl.getInstance().with(getApplicationContext())
                                        .url(url).quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true).autoOpenIgnoreMD5()
                                        .setRetry(5).setBlockMaxTime(100000L);
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                resourceRequest.enqueue(new DownloadListenerAdapter() {

                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra info) {
                                        return super.onResult(throwable, path, url, info);
                                    }

                                    @Override
                                    @DownloadingListener.MainThread
                                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                                        super.onProgress(url, downloaded, length, usedTime);
                                    }

                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra info) {
                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, info);
                                    }
                                });
                            }
                        });
            }
        };
    }

    /**
     * Installed on AgentWeb in initData. As an instance field it is initialised during
     * construction, so it exists before initData needs it; pageStartTimes is its only state.
     */
    protected WebViewClient webViewClient = new WebViewClient() {

        /**
         * 各页面开始加载的时间
         */
        private HashMap<String, Long> pageStartTimes= new HashMap<>();


        // Logs the milliseconds since onPageStarted stored a time for the same URL: a start at
        // 1000 and a finish at 1450 logs 450. A finish for a URL that was never recorded as
        // started logs nothing.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(pageStartTimes.get(url)!=null){
                Logger.logDebug("  page mUrl:"+url+"  used time:"+(System.currentTimeMillis()-pageStartTimes.get(url)));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug("mUrl:" + url + " onPageStarted  target:" + getTargetUrl());
            // A later start of the same URL overwrites this entry, so the logged time covers only
            // the latest load.
            pageStartTimes.put(url,System.currentTimeMillis());
            if (url.equals(getTargetUrl())) {
                setBackVisibility(View.VISIBLE);
            } else {
                setBackVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HitTestFormatter formatter = new HitTestFormatter();
            Logger.logDebug("view:" + formatter.format(view.getHitTestResult()));
            Logger.logDebug("mWebViewClient shouldOverrideUrlLoading:" + url);
            // 拦截优酷客户端的 intent 跳转
            if (url.startsWith("intent://") && (url.contains("com.youku.phone"))) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * 返回的按钮
     * @param visible
     */
    private void setBackVisibility(int visible) {
        btn_web_back.setVisibility(visible);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The WebView is created with this activity as its context, which the Activity cast in the
        // download hook relies on.
        var webView = new NestedScrollAgentWebView(this);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT);
        //设置支持协调滚动
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // Attaches AgentWeb to web_container at child index 1, using the settings, client and
        // error layout defined in this class and the WebView above, then loads getTargetUrl. The
        // result is what every handler below uses.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent( web_container, 1,params)
                .useDefaultIndicator(-1,2)
                .setAgentWebWebSettings(bindViews())
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.core_web_error,-1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebView(webView)

                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getTargetUrl());

        ClickFilter_Tool.setClickFilter_Listener(btn_web_back, view -> {
            handleBack();
        });
        ClickFilter_Tool.setClickFilter_Listener(btn_web_close, view -> {
            // handleBackPress is handed to the confirm dialog as its action rather than called
            // here, so closing waits on the dialog.
            DialogFactory.showWebStrollConfirm(this, this::handleBackPress);
        });
        ClickFilter_Tool.setClickFilter_Listener(btn_web_reload, view -> {
            reloadPage();
        });

        ClickFilter_Tool.setClickFilter_Listener(btn_web_copy, view -> {
            copyUrl();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_web_hidden_frame;
    }

    @Override
    public int getThemeMode() {
        return 21;
    }

    @Override
    protected void onDestroy() {
        // Clears the web cache and ends AgentWeb's WebView lifecycle after the activity's own
        // teardown. Like onPause and onResume, it expects agentWeb to have been built by initData.
        super.onDestroy();
        //和agentWeb一块销毁
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AgentWeb gets each key first; only keys it does not consume reach the default activity
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, event)){
            return  true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // Pauses the WebView before the activity's own onPause; onResume below resumes it before
        // calling super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
