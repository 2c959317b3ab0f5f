// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.model;

/** Options of an outgoing call: text carried to the callee and push switches. */
public class AVChatNotifyOption {
    public String extendMessage;
    public boolean apnsInuse = true;
    public String apnsContent;
    public boolean pushSound = true;
    public boolean forceKeepCalling = true;
}
