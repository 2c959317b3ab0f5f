/*
 * Carries an invitation's channel id, inviter account and request id between pages. It is
 * Serializable because VideoChatActivity puts it in an Intent extra and reads it back with
 * getSerializableExtra.
 */
package com.seltaza.nim.interactlive.bean;

import java.io.Serializable;

/**
 * 信令频道数据：频道 id、邀请方帐号、邀请请求 id（接受、拒绝、取消邀请时用）
 */
public class ChannelDataBean implements Serializable {

    private String channelId;

    private String fromAccountId;

    private String requestId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
