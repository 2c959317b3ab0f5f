package com.seltaza.retrofit_api.common_task;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.retrofit_api.HttpMsg;

/**
 * Callbacks for requests that display nothing while loading or on failure.
 */
public interface IParse_DealWithNone {
    /**
     * 网络访问：处理网络请求结果-不进行任何显示
     *
     * @param data
     * @param info
     */
    void resultDataByJson(HttpMsg data, JSONObject info);

    /**
     * 无网络-基础显示
     *
     * @param data
     * @param current
     */
    void dealWith_Nothing(HttpMsg data, int current);
}
