/*
 * Keeps an unrecognised attachment's data as JSON text, or the whole raw text after a parse
 * failure, so it can be packed and sent on again.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 未识别类型的自定义消息：保留原始类型和数据文本。
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment(int type) {
        super(type);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // Null content puts no data key in the envelope.
        if (content == null) {
            return null;
        }
        try {
            // Content that parses as an object is sent as-is; anything else, such as malformed raw
            // text, is wrapped under a content key.
            return JSONObject.parseObject(content);
        } catch (Exception e) {
            JSONObject data = new JSONObject();
            data.put("content", content);
            return data;
        }
    }
}
