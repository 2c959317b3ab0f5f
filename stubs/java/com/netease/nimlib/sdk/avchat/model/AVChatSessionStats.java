// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.model;

/** Session statistics. */
public class AVChatSessionStats {
    public long sessionDuration;
    public long rxBytes;
    public long txBytes;
}
