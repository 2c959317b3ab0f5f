// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

/** A channel event (CLOSE, and the base of the other kinds). */
public class ChannelCommonEvent implements Serializable {
    private final SignallingEventType eventType;
    private final ChannelBaseInfo channelBaseInfo;
    private final String fromAccountId;
    private final String customInfo;
    private final long time;

    public ChannelCommonEvent(SignallingEventType eventType, ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo) {
        this.eventType = eventType;
        this.channelBaseInfo = channelBaseInfo;
        this.fromAccountId = fromAccountId;
        this.customInfo = customInfo;
        this.time = System.currentTimeMillis();
    }

    public SignallingEventType getEventType() {
        return eventType;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public long getTime() {
        return time;
    }
}
