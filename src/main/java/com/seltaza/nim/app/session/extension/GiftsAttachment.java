/*
 * Carries a gift's image address and name under TYPE_GIFT, stored under the keys img and name.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物消息：礼物图片和名称。
 */
public class GiftsAttachment extends CustomAttachment {

    private static final String KEY_IMG = "img";
    private static final String KEY_NAME = "name";

    private String giftImageUrl;
    private String giftName;

    public GiftsAttachment() {
        super(CustomAttachParser.TYPE_GIFT);
    }

    public GiftsAttachment(String giftImageUrl, String giftName) {
        this();
        this.giftImageUrl = giftImageUrl;
        this.giftName = giftName;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent keys leave the fields null rather than failing.
        giftImageUrl = data.getString(KEY_IMG);
        giftName = data.getString(KEY_NAME);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_IMG, giftImageUrl);
        data.put(KEY_NAME, giftName);
        return data;
    }
}
