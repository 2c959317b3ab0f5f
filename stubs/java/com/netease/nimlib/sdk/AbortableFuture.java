// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

/** A future whose call can be abandoned before it answers. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
