/*
 * Caller hooks for the upload flow: one builds the request that saves the collected URLs, the
 * other receives its successful JSON reply.
 */
package app.oss.upload;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;

import java.util.ArrayList;

/**
 * 上传成功回调
 */
public interface UploadCallback2 {

    void onResponse(JSONObject response);

    Call<String> requestSaveUrls(ArrayList<String> urlList);
}
