// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/** Another client of this same account answered the incoming call. */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final byte clientType;

    public AVChatOnlineAckEvent(long chatId, String account, AVChatEventType event, byte clientType) {
        super(chatId, account, event);
        this.clientType = clientType;
    }

    public byte getClientType() {
        return clientType;
    }
}
