// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

/** A member of a signalling channel. */
public class MemberInfo implements Serializable {
    private final String channelId;
    private final String accountId;
    private final long uid;
    private final long joinTimestamp;

    public MemberInfo(String channelId, String accountId, long uid, long joinTimestamp) {
        this.channelId = channelId;
        this.accountId = accountId;
        this.uid = uid;
        this.joinTimestamp = joinTimestamp;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccountId() {
        return accountId;
    }
}
