/*
 * Stand-in for AgentWeb's downloader (com.download.library.DownloadListener): the end of a download.
 */
package com.download.library;

import android.net.Uri;

public interface DownloadListener {
    /** Returns true when the listener handled the file itself (no auto-open then). */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
