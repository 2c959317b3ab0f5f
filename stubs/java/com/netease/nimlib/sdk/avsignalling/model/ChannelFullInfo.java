// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A channel with its members. */
public class ChannelFullInfo implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;
    private final List<MemberInfo> members;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo, List<MemberInfo> members) {
        this.channelBaseInfo = channelBaseInfo;
        this.members = new ArrayList<>(members);
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getChannelId() {
        return channelBaseInfo.getChannelId();
    }
}
