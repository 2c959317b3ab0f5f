/*
 * Turns an uploaded image URL list into a profile update request and handles the server's reply.
 * requestSaveUrls reads the profile fields and intent values from the activity and builds one
 * RequestApi.updateUserInfo call, whose last four arguments depend on getIntentText(). onResponse
 * stores the returned data object through AppUtils. It then either finishes registration or opens
 * phone binding, and in both cases closes the page with finishPage.
 */
package com.seltaza.partyboy.page;

import app.net.api.RequestApi;
import app.nine_grid.NineGridUtils;
import app.oss.upload.UploadCallback2;
import retrofit2.Call;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.utils.AppUtils;
import java.util.ArrayList;

class PerfectProfileCallback implements UploadCallback2 {
    /**
     * The activity's public fields (gender, nickname, province, city, district, inviteCode, age)
     * are read each time a request is built. userId is passed unchanged to every update call.
     */
    final Activity_Perfect_Profile activity;
    final String userId;

    PerfectProfileCallback(Activity_Perfect_Profile activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public Call<String> requestSaveUrls(ArrayList<String> urls) {
        // Only the first URL is sent. A null or empty list leaves the image argument null.
        String clipImgUrl = null;
        int tempFlag = 0;
        if (!NineGridUtils.isNullOrEmpty(urls))
            clipImgUrl = urls.get(0);
        // tempFlag is 1 when getIntentFlag() is false and 0 otherwise.
        if (!activity.getIntentFlag())
            tempFlag = 1;

        Call<String> request = null;

        int intentType = activity.getIntentText();
        boolean moduleNameFlag = intentType == 2;
        boolean moduleVersionFlag = intentType == 3;
        // Types 2 and 3 both clear the login session and read the key_token and key_name extras,
        // but put them in different argument slots. Type 2 uses the 12th and 14th; type 3 uses the
        // 13th and 15th. Every other type passes four nulls.
        if (moduleNameFlag) {
            activity.clearLoginSession();
            String mModuleName = activity.getIntent().getExtras().getString("key_token");
            String mModuleVersion = activity.getIntent().getExtras().getString("key_name");
            request = RequestApi.updateUserInfo(activity.gender, userId, activity.nickname, activity.province, activity.city,
                    activity.district, clipImgUrl, activity.inviteCode, activity.age, tempFlag, intentType, mModuleName, null, mModuleVersion, null);

        } else if (moduleVersionFlag) {
            activity.clearLoginSession();
            String mModuleName = activity.getIntent().getExtras().getString("key_token");
            String mModuleVersion = activity.getIntent().getExtras().getString("key_name");
            request = RequestApi.updateUserInfo(activity.gender, userId, activity.nickname, activity.province, activity.city,
                    activity.district, clipImgUrl, activity.inviteCode, activity.age, tempFlag, intentType, null, mModuleName, null, mModuleVersion);
        } else {
            request = RequestApi.updateUserInfo(activity.gender, userId, activity.nickname, activity.province, activity.city,
                    activity.district, clipImgUrl, activity.inviteCode, activity.age, tempFlag, intentType, null, null, null, null);
        }

        return request;
    }

    @Override
    public void onResponse(JSONObject result) {
        //保存用户信息
        JSONObject data = result.getJSONObject("data");
        // The flag picks the boolean passed to saveUserInfo: false here, true below. Only the
        // false-flag path checks for a bound mobile number.
        if (activity.getIntentFlag()) {
            AppUtils.saveUserInfo(data, false);
            activity.onRegisterFinished();
        } else {
            AppUtils.saveUserInfo(data, true);
            //若没有绑定手机号,则跳转到绑定手机号页
            String phone = data.getString("mobile");
            if (AppUtils.isEmpty(phone)) {
                AppUtils.openBindPhone(activity, activity.gender);
            } else {
                activity.onRegisterFinished();
            }
        }
        // Runs after both branches, including when the phone-binding page has just been opened.
        activity.finishPage();
    }
}
