// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

/** Parameters of SignallingService.call: create a channel, join it and invite one account. */
public class CallParamBuilder {
    private final ChannelType channelType;
    private final String accountId;
    private final String requestId;
    private String customInfo;
    private boolean offlineEnabled;
    private long selfUid;

    public CallParamBuilder(ChannelType channelType, String accountId, String requestId) {
        this.channelType = channelType;
        this.accountId = accountId;
        this.requestId = requestId;
    }

    public CallParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public CallParamBuilder offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        return this;
    }

    public CallParamBuilder selfUid(long selfUid) {
        this.selfUid = selfUid;
        return this;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public long getSelfUid() {
        return selfUid;
    }
}
