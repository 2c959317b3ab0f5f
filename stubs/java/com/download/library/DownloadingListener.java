/*
 * Stand-in for AgentWeb's downloader (com.download.library.DownloadingListener): start and progress
 * of a download; methods marked @MainThread are called on the main thread.
 */
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface MainThread {
    }

    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    @MainThread
    void onProgress(String url, long downloaded, long length, long usedTime);
}
