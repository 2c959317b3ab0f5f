/*
 * Stand-in for AgentWeb's downloader (com.download.library.ResourceRequest), written from the app's
 * callers: one download's settings; enqueue() fetches the URL (with the headers, retrying) into the
 * app's download folder on a worker thread, reporting start, progress and result on the main
 * thread, and with auto-open shows the file when the listener did not handle it.
 */
package com.download.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects one download's settings through chained setters, and enqueue runs the transfer on a new
 * thread. run makes up to mRetry + 1 attempts, keeping the last IOException, and download streams
 * a 2xx response body into a download folder (the external files folder, else the internal one),
 * naming the file from the URL, Content-Disposition and type. Start, throttled progress, a final
 * progress report and the result are all posted to the main-thread handler in that order.
 * Auto-open runs only after a successful result that the listener did not handle.
 */
public class ResourceRequest extends Extra {

    private static final String TAG = "Download";
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        mContext = context;
        mHeaders = new HashMap<>();
        mBlockMaxTime = 10 * 60 * 1000L;
    }

    public ResourceRequest url(String url) {
        mUrl = url;
        return this;
    }

    /** Progress is reported often (every 450 ms instead of every 1.2 s). */
    public ResourceRequest quickProgress() {
        mQuickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String key, String value) {
        if (!TextUtils.isEmpty(key)) mHeaders.put(key, value);
        return this;
    }

    /** Whether the download shows its progress to the user (a toast at start and end here). */
    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        mEnableIndicator = enableIndicator;
        return this;
    }

    /** Open the file when done, without an MD5 check. */
    public ResourceRequest autoOpenIgnoreMD5() {
        mAutoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mRetry = Math.max(0, retry);
        return this;
    }

    /** Longest time (ms) the transfer may stall without receiving data. */
    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        mBlockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        new Thread(() -> run(listener), "download-" + URLUtil.guessFileName(mUrl, null, null)).start();
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }

    private void run(final DownloadListenerAdapter listener) {
        final long start = SystemClock.elapsedRealtime();
        Throwable error = null;
        File file = null;
        for (int attempt = 0; attempt <= mRetry; attempt++) {
            try {
                file = download(listener, start);
                error = null;
                break;
            } catch (IOException e) {
                error = e;
                Log.w(TAG, "download failed (" + (attempt + 1) + "): " + mUrl, e);
            }
        }
        final Throwable result = error;
        final File done = file;
        post(() -> {
            Uri path = done != null ? Uri.fromFile(done) : null;
            boolean handled = listener.onResult(result, path, mUrl, this);
            // The indicator here is a single toast showing the file name or the error, where the
            // downloader itself shows a progress notification.
            if (mEnableIndicator) {
                android.widget.Toast.makeText(mContext, result == null ? done.getName() : result.toString(),
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            if (result == null && !handled && mAutoOpen) open(done);
        });
    }

    private File download(final DownloadListenerAdapter listener, final long start) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout((int) Math.min(Integer.MAX_VALUE, mBlockMaxTime));
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            final String disposition = conn.getHeaderField("Content-Disposition");
            final String mimetype = conn.getContentType();
            final long length = conn.getContentLengthLong();
            final String agent = conn.getRequestProperty("User-Agent");
            post(() -> listener.onStart(mUrl, agent, disposition, mimetype, length, this));
            File dir = mContext.getExternalFilesDir("download");
            if (dir == null) dir = new File(mContext.getFilesDir(), "download");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, URLUtil.guessFileName(mUrl, disposition, mimetype));
            long interval = mQuickProgress ? 450 : 1200;
            long lastReport = 0;
            long downloaded = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= interval) {
                        lastReport = now;
                        final long soFar = downloaded;
                        post(() -> listener.onProgress(mUrl, soFar, length, now - start));
                    }
                }
            }
            final long total = downloaded;
            final long used = SystemClock.elapsedRealtime() - start;
            post(() -> listener.onProgress(mUrl, total, length, used));
            return file;
        } finally {
            conn.disconnect();
        }
    }

    /** Shows the file through the first FileProvider of the app that covers it. */
    private void open(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            ProviderInfo[] providers = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) return;
            for (ProviderInfo provider : providers) {
                try {
                    Uri uri = FileProvider.getUriForFile(mContext, provider.authority, file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, mime);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                    return;
                } catch (IllegalArgumentException notThisProvider) {
                    // The next provider may cover the download folder.
                }
            }
        } catch (PackageManager.NameNotFoundException | android.content.ActivityNotFoundException e) {
            Log.w(TAG, "cannot open " + file, e);
        }
    }
}
