// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/** The callee's answer: agree, reject or busy. */
public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final AVChatType chatType;

    public AVChatCalleeAckEvent(long chatId, String account, AVChatEventType event, AVChatType chatType) {
        super(chatId, account, event);
        this.chatType = chatType;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
