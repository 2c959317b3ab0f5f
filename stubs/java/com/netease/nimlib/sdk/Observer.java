// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** SDK event observer; the stand-in calls onEvent on the main looper. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
