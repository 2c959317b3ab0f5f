// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.constant;

/** Timeouts of a call: nobody answered an outgoing or incoming call. */
public enum AVChatTimeOutEvent {
    OUTGOING_TIMEOUT, INCOMING_TIMEOUT, NET_BROKEN_TIMEOUT
}
