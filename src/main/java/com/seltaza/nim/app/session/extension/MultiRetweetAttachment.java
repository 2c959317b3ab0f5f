/*
 * Carries a forwarded bundle's source session id and name plus two sender and message pairs under
 * TYPE_MULTI_RETWEET. packData and parseData use the same six keys, so the fields survive a round
 * trip through CustomAttachParser.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 合并转发消息：来源会话名和前两条消息的摘要。
 */
public class MultiRetweetAttachment extends CustomAttachment {

    /**
     * These names are what parseData looks for in received data, so renaming one leaves messages
     * packed under the old name with a null field.
     */
    private static final String KEY_SESSION_ID = "sessionID";
    private static final String KEY_SESSION_NAME = "sessionName";
    private static final String KEY_SENDER_1 = "sender1";
    private static final String KEY_MESSAGE_1 = "message1";
    private static final String KEY_SENDER_2 = "sender2";
    private static final String KEY_MESSAGE_2 = "message2";

    private String sessionId;
    private String sessionName;
    private String sender1;
    private String message1;
    private String sender2;
    private String message2;

    public MultiRetweetAttachment() {
        super(CustomAttachParser.TYPE_MULTI_RETWEET);
    }

    /**
     * Values are stored without checks, and nulls are allowed for any of them.
     */
    public MultiRetweetAttachment(String sessionId, String sessionName, String sender1, String message1,
                                  String sender2, String message2) {
        this();
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.sender1 = sender1;
        this.message1 = message1;
        this.sender2 = sender2;
        this.message2 = message2;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSender1() {
        return sender1;
    }

    public String getMessage1() {
        return message1;
    }

    public String getSender2() {
        return sender2;
    }

    public String getMessage2() {
        return message2;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each key is read on its own, so data missing one pair still fills the other fields.
        sessionId = data.getString(KEY_SESSION_ID);
        sessionName = data.getString(KEY_SESSION_NAME);
        sender1 = data.getString(KEY_SENDER_1);
        message1 = data.getString(KEY_MESSAGE_1);
        sender2 = data.getString(KEY_SENDER_2);
        message2 = data.getString(KEY_MESSAGE_2);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SESSION_ID, sessionId);
        data.put(KEY_SESSION_NAME, sessionName);
        data.put(KEY_SENDER_1, sender1);
        data.put(KEY_MESSAGE_1, message1);
        data.put(KEY_SENDER_2, sender2);
        data.put(KEY_MESSAGE_2, message2);
        return data;
    }
}
