// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.constant;

/** Out: sent by this account; In: received. */
public enum MsgDirectionEnum {
    Out, In
}
