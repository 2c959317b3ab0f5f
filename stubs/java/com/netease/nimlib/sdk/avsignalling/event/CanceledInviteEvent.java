// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

/** CANCEL_INVITE: the inviter withdrew its invitation. */
public class CanceledInviteEvent extends ChannelCommonEvent {
    private final String requestId;

    public CanceledInviteEvent(ChannelBaseInfo channel, String fromAccountId, String requestId, String customInfo) {
        super(SignallingEventType.CANCEL_INVITE, channel, fromAccountId, customInfo);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
