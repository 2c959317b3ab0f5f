// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's future: the hub settles it with a result or a failure code; the callback is
 * called once on the main looper, whether it was set before or after the result.
 */
final class NimFuture<T> implements AbortableFuture<T> {
    private static final int PENDING = 0, OK = 1, FAILED = 2, ABORTED = 3;

    private int state = PENDING;
    private T result;
    private int code;
    private RequestCallback<T> callback;

    static <T> NimFuture<T> success(T result) {
        NimFuture<T> f = new NimFuture<>();
        f.succeed(result);
        return f;
    }

    static <T> NimFuture<T> failure(int code) {
        NimFuture<T> f = new NimFuture<>();
        f.fail(code);
        return f;
    }

    synchronized void succeed(T value) {
        if (state != PENDING) return;
        state = OK;
        result = value;
        deliver();
    }

    synchronized void fail(int failCode) {
        if (state != PENDING) return;
        state = FAILED;
        code = failCode;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> cb) {
        callback = cb;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        if (state != PENDING) return false;
        state = ABORTED;
        return true;
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        if (cb == null || state == PENDING || state == ABORTED) return;
        callback = null;
        final boolean ok = state == OK;
        final T value = result;
        final int failCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) cb.onSuccess(value);
            else cb.onFailed(failCode);
        });
    }
}
