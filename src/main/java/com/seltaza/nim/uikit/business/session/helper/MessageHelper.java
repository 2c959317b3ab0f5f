package com.seltaza.nim.uikit.business.session.helper;

import android.text.TextUtils;

import app.base.nim.im.business.session.SessionNameResolver;

import com.seltaza.nim.app.session.extension.MultiRetweetAttachment;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息相关的辅助：合并转发。
 */
public class MessageHelper {

    /**
     * 用前两条消息的摘要建一条合并转发消息（尚未发送），交给 callback。
     *
     * @param anonymous 为 true 时不显示发送者
     */
    public static void createMultiRetweet(List<IMMessage> messages, boolean anonymous, RequestCallback<IMMessage> callback) {
        if (messages == null || messages.isEmpty()) {
            callback.onFailed(ResponseCode.RES_EPARAM);
            return;
        }
        IMMessage first = messages.get(0);
        String sessionName = SessionNameResolver.getDisplayName(first.getSessionId(), first.getSessionType());
        String sender1 = anonymous ? "" : SessionNameResolver.getDisplayName(first.getFromAccount(), first.getSessionType());
        String message1 = digest(first);
        String sender2 = "";
        String message2 = "";
        if (messages.size() > 1) {
            IMMessage second = messages.get(1);
            sender2 = anonymous ? "" : SessionNameResolver.getDisplayName(second.getFromAccount(), second.getSessionType());
            message2 = digest(second);
        }
        MultiRetweetAttachment attachment = new MultiRetweetAttachment(first.getSessionId(), sessionName,
                sender1, message1, sender2, message2);
        IMMessage message = MessageBuilder.createCustomMessage(first.getSessionId(), first.getSessionType(),
                "[聊天记录]", attachment);
        callback.onSuccess(message);
    }

    private static String digest(IMMessage message) {
        return TextUtils.isEmpty(message.getContent()) ? "[" + message.getMsgType().name() + "]" : message.getContent();
    }
}
