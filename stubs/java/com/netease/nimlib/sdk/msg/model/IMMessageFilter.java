// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.model;

/** Decides whether an arriving message is dropped (true) before it is stored. */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
