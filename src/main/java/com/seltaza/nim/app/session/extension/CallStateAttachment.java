/*
 * Carries a call's state code and a duration string in a custom message registered under
 * TYPE_CALL_STATE. packData writes both under the keys state and duration, and parseData reads
 * them back.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 通话记录消息：state 0 接通（duration 为显示用时长），1/2 拒接，3 未接/取消。
 */
public class CallStateAttachment extends CustomAttachment {

    private static final String KEY_STATE = "state";
    private static final String KEY_DURATION = "duration";

    private int state;
    private String duration;

    public CallStateAttachment() {
        super(CustomAttachParser.TYPE_CALL_STATE);
    }

    public CallStateAttachment(int state, String duration) {
        this();
        this.state = state;
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 when the key is absent, so a missing state reads as 0.
        state = data.getIntValue(KEY_STATE);
        duration = data.getString(KEY_DURATION);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_STATE, state);
        data.put(KEY_DURATION, duration);
        return data;
    }
}
