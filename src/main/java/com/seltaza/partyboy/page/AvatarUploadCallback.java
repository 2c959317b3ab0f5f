/*
 * Upload callback for the profile photos of Activity_HomePage_Mine. Once the files are stored,
 * requestSaveUrls builds the save request from the original file list, the uploaded keys and the
 * activity's picked count and price. On a response, it posts a refresh event and shows a success
 * dialog.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import app.net.api.RequestApi;
import app.oss.upload.UploadCallback2;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

import java.util.ArrayList;

class AvatarUploadCallback implements UploadCallback2 {
    final Activity_HomePage_Mine mine;
    final ArrayList files;

    AvatarUploadCallback(Activity_HomePage_Mine mine, ArrayList files) {
        this.mine = mine;
        this.files = files;
    }

    @Override
    public void onResponse(JSONObject responseBean) {
        // The refresh event is posted before the dialog so other listeners can reload.
        AppUtils.postRefreshEvent();
        mine.showTimedDialog(R.string.hint_upload_success);
    }

    @Override
    public Call<String> requestSaveUrls(ArrayList<String> fileKeys) {
        // pickedCount and photoPrice are read from the activity when the save request is built,
        // not when this callback is created.
        return RequestApi.uploadPhotos(files, fileKeys, mine.pickedCount, mine.photoPrice);
    }
}
