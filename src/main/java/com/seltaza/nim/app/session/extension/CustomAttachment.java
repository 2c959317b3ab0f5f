/*
 * Base for custom message attachments. toJson wraps the subclass's packData result in the type
 * envelope through CustomAttachParser, and fromJson passes a non-null data object to the
 * subclass's parseData. The send flag of toJson is ignored.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类：发送时打包成 {"type": 类型, "data": {...}}，收到后由 CustomAttachParser 按类型解析回来。
 */
public abstract class CustomAttachment implements MsgAttachment {

    /** 附件类型，见 CustomAttachParser 中的常量 */
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
