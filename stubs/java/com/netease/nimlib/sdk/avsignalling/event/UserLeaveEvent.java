// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

/** LEAVE: a member left the channel. */
public class UserLeaveEvent extends ChannelCommonEvent {
    private final MemberInfo memberInfo;

    public UserLeaveEvent(ChannelBaseInfo channel, MemberInfo memberInfo, String customInfo) {
        super(SignallingEventType.LEAVE, channel, memberInfo.getAccountId(), customInfo);
        this.memberInfo = memberInfo;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }
}
