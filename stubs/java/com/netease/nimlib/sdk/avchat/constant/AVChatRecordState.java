// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.constant;

/** How a call ended, as written in the call record message. */
public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
