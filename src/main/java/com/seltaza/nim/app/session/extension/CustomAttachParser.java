/*
 * Turns the JSON text of a custom message into a CustomAttachment subclass, and builds that text
 * when sending. The text is an envelope with a type number and a data object. parse reads the
 * type, creates the matching subclass (or DefaultCustomAttachment for unknown numbers) and hands
 * it the data object. The type constants here are the numbers each subclass passes to its
 * constructor.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器，通过 MsgService.registerCustomAttachmentParser 注册。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static final int TYPE_SNAP_CHAT = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_GIFT = 7;
    public static final int TYPE_REWARD_GIFT = 8;
    public static final int TYPE_CALL_STATE = 9;
    public static final int TYPE_MULTI_RETWEET = 15;

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type reads as 0, which falls to the default case.
            int type = object.getIntValue(KEY_TYPE);
            // The data object may be absent; fromJson then leaves the attachment's fields at their
            // defaults.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case TYPE_SNAP_CHAT:
                    attachment = new SnapChatAttachment();
                    break;
                case TYPE_STICKER:
                    attachment = new StickerAttachment();
                    break;
                case TYPE_GIFT:
                    attachment = new GiftsAttachment();
                    break;
                case TYPE_REWARD_GIFT:
                    attachment = new GiftAttachment();
                    break;
                case TYPE_CALL_STATE:
                    attachment = new CallStateAttachment();
                    break;
                case TYPE_MULTI_RETWEET:
                    attachment = new MultiRetweetAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment(type);
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            // 无法解析的内容按未知类型处理
            DefaultCustomAttachment unknown = new DefaultCustomAttachment(0);
            // The whole raw text is kept, not only its data part, so text that is not a JSON
            // object is still carried along.
            unknown.setContent(json);
            attachment = unknown;
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Without data the envelope carries only the type, and parse reads it back with null data.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
