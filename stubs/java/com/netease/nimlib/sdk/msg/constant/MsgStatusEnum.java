// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.constant;

/** Sending / reading state of a message. */
public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
