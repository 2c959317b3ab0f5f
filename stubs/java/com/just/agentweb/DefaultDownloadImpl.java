/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.DefaultDownloadImpl), written from the app's callers:
 * the WebView's download listener; each download becomes a downloader ResourceRequest
 * (createResourceRequest) and is queued (taskEnqueue), unless the permission interceptor stops it.
 */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {

    protected final Activity mActivity;
    protected final WebView mWebView;
    private final PermissionInterceptor mPermissionInterceptor;

    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        mActivity = activity;
        mWebView = webView;
        mPermissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The library's downloader also checks the storage permission itself, asks before
        // downloading over mobile data and refuses a URL that is already downloading. This stub
        // only consults the interceptor and then queues every request at once.
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        ResourceRequest request = createResourceRequest(url);
        if (userAgent != null) request.addHeader("User-Agent", userAgent);
        taskEnqueue(request);
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.getInstance().with(mActivity).url(url);
    }

    protected void taskEnqueue(ResourceRequest resourceRequest) {
        resourceRequest.enqueue(new DownloadListenerAdapter());
    }
}
