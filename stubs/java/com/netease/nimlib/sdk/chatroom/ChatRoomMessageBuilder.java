// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;

import java.io.File;

/** Makes chat-room messages. */
public class ChatRoomMessageBuilder {

    private ChatRoomMessageBuilder() {
    }

    static class RoomMessage extends IMMessageImpl implements ChatRoomMessage {
        RoomMessage(String roomId, MsgTypeEnum type) {
            super(roomId, SessionTypeEnum.ChatRoom, type, NimHub.currentAccount(), System.currentTimeMillis());
        }
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        RoomMessage message = new RoomMessage(roomId, MsgTypeEnum.image);
        // the image is read as for a conversation message
        message.setAttachment(MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName).getAttachment());
        return message;
    }
}
