/*
 * Upload callback for publishing a post from Activity_Dynamic_Upload. After the files upload,
 * requestSaveUrls sends the post with the topic, the type, the files and their keys. The response
 * only triggers the activity's release-success display.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import app.net.api.RequestApi;
import app.oss.upload.UploadCallback2;

import retrofit2.Call;

import java.util.ArrayList;

class DynamicUploadCallback implements UploadCallback2 {
    final Activity_Dynamic_Upload activity;
    final String type;
    final ArrayList files;

    DynamicUploadCallback(Activity_Dynamic_Upload activity, String type, ArrayList files) {
        this.activity = activity;
        this.type = type;
        this.files = files;
    }

    @Override
    public void onResponse(JSONObject responseBean) {
        activity.showReleaseSuccess();
    }

    @Override
    public Call<String> requestSaveUrls(ArrayList<String> fileKeys) {
        // The topic id is the tag of the activity's topic view at request time, or null when no
        // tag is set.
        String topicId = activity.topicView.getTag() == null ? null : activity.topicView.getTag().toString();
        return RequestApi.publishDynamic(activity, topicId, type, files, fileKeys);
    }
}
