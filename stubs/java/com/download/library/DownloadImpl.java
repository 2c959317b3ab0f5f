/*
 * Stand-in for AgentWeb's downloader (com.download.library.DownloadImpl), written from the app's
 * callers: the entry point, getInstance().with(context) starts a ResourceRequest.
 */
package com.download.library;

import android.content.Context;

public final class DownloadImpl {

    private static final DownloadImpl INSTANCE = new DownloadImpl();

    private DownloadImpl() {
    }

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }
}
