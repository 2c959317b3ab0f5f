/*
 * Carries a gift's id, name, image and coin count under TYPE_REWARD_GIFT. packData writes the four
 * fields under short keys and parseData reads the same keys, so packed values parse back to the
 * same field values.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 悬赏礼金消息：对方点开后可按同一礼物回送，所以带礼物 id 和金币数。
 */
public class GiftAttachment extends CustomAttachment {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMG = "img";
    private static final String KEY_COINS = "coins";

    private String giftId;
    private String giftName;
    private String giftImg;
    private int giftCoins;

    public GiftAttachment() {
        super(CustomAttachParser.TYPE_REWARD_GIFT);
    }

    public GiftAttachment(String giftId, String giftName, String giftImg, int giftCoins) {
        this();
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftCoins = giftCoins;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public int getGiftCoins() {
        return giftCoins;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftId = data.getString(KEY_ID);
        giftName = data.getString(KEY_NAME);
        giftImg = data.getString(KEY_IMG);
        // A missing or null coins value reads as 0.
        giftCoins = data.getIntValue(KEY_COINS);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null string fields are still put, but fastjson by default leaves null values out of the
        // serialized text, and parseData then reads them back as null.
        data.put(KEY_ID, giftId);
        data.put(KEY_NAME, giftName);
        data.put(KEY_IMG, giftImg);
        data.put(KEY_COINS, giftCoins);
        return data;
    }
}
