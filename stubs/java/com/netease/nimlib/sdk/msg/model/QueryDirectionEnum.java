// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.model;

/** History query direction from the anchor message. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
