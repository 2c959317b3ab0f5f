package com.braderio;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

/** Aliyun Upload Listener
 */
public interface IAliyun_OSS_Listener {

    /**
     * receive http call
     */
    Call<String> getCall(ArrayList<String> imgList);

    /**
     * json data
     */
    void resultDataByJson(JSONObject object);
}
