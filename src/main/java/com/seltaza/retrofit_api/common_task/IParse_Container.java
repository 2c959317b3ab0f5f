package com.seltaza.retrofit_api.common_task;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.retrofit_api.HttpMsg;

/**
 * Callbacks for container requests. resultDataByJson takes a success and noDataByJson a failure,
 * each with an index.
 */
public interface IParse_Container {
    /**
     * 网络访问：重载页面 - 页面容器
     *
     * @param data
     * @param info
     * @param dataIndex
     */
    void resultDataByJson(HttpMsg data, JSONObject info, int dataIndex);

    /**
     * 网络访问：重载页面 - 页面容器
     *
     * @param data
     * @param loadIndex
     * @param errorIndex
     * @param errorStatus 错误状态码
     */
    void noDataByJson(HttpMsg data, int loadIndex, int errorIndex, int errorStatus);

    /**
     * 无网络-基础显示
     *
     * @param current
     * @param maximum
     */
    void onNetworkFail(int current, int maximum);

    /**
     * 页面容器加载-基础显示
     *
     * @param data
     * @param index
     */
    void loading_Container(HttpMsg data, int index);
}
