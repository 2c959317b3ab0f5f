/*
 * Carries an image's local path, remote url and size under TYPE_SNAP_CHAT.
 */
package com.seltaza.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 阅后即焚图片消息：图片地址和大小。
 */
public class SnapChatAttachment extends CustomAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    private String path;
    private String url;
    private long size;

    public SnapChatAttachment() {
        super(CustomAttachParser.TYPE_SNAP_CHAT);
    }

    /**
     * This constructor sets only path and size. url stays null until parseData fills it from
     * received data, so a newly built attachment packs no url.
     */
    public SnapChatAttachment(String path, long size) {
        this();
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    @Override
    protected void parseData(JSONObject data) {
        path = data.getString(KEY_PATH);
        url = data.getString(KEY_URL);
        // A missing size reads as 0.
        size = data.getLongValue(KEY_SIZE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PATH, path);
        data.put(KEY_URL, url);
        data.put(KEY_SIZE, size);
        return data;
    }
}
