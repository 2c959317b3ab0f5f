// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** An image attachment: a file attachment with its pixel size. */
public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    /** Builds the attachment back from its toJson form. */
    public ImageAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            load(json);
            width = json.optInt("w");
            height = json.optInt("h");
        } catch (JSONException e) {
            // an unreadable form leaves an empty attachment
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("w", width);
        json.put("h", height);
    }
}
