package com.seltaza.nim.uikit.impl.customization;

import com.seltaza.nim.app.session.extension.CallStateAttachment;
import com.seltaza.nim.app.session.extension.GiftAttachment;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import com.seltaza.nim.app.session.extension.MultiRetweetAttachment;
import com.seltaza.nim.app.session.extension.SnapChatAttachment;
import com.seltaza.nim.app.session.extension.StickerAttachment;
import com.seltaza.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 默认的会话摘要：按消息类型给出固定文案，提醒消息显示内容。
 */
public class DefaultRecentCustomization implements RecentCustomization {

    @Override
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音消息]";
            case video:
                return "[视频]";
            case file:
                return "[文件]";
            case location:
                return "[位置]";
            case avchat:
                return "[音视频通话]";
            case robot:
                return "[机器人消息]";
            case notification:
                return "[通知消息]";
            case custom:
                return getCustomDigest(recent.getAttachment(), recent.getContent());
            default:
                return "[未知]";
        }
    }

    private String getCustomDigest(MsgAttachment attachment, String content) {
        if (attachment instanceof GiftsAttachment || attachment instanceof GiftAttachment) {
            return "[礼物]";
        } else if (attachment instanceof StickerAttachment) {
            return "[贴图]";
        } else if (attachment instanceof SnapChatAttachment) {
            return "[阅后即焚]";
        } else if (attachment instanceof MultiRetweetAttachment) {
            return "[聊天记录]";
        } else if (attachment instanceof CallStateAttachment) {
            return "[视频电话]";
        }
        return content == null || content.isEmpty() ? "[自定义消息]" : content;
    }
}
