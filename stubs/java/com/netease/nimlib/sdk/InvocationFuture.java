// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

/** Handle of an asynchronous SDK call. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
