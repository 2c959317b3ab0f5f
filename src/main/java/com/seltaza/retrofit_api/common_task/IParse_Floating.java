package com.seltaza.retrofit_api.common_task;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.retrofit_api.HttpMsg;

/**
 * Callbacks for the floating overlay: show it and close it, then deliver a result or an error
 * status.
 */
public interface IParse_Floating {

    /**
     * 网络访问：处理网络请求结果-浮层 传值
     *
     * @param data
     * @param info
     */
    void resultDataByJson(HttpMsg data, JSONObject info);

    /**
     * 网络访问：关闭预加载框-浮层
     *
     * @param data
     */
    void close_PageFloat(HttpMsg data);

    /**
     * 网络访问：请求失败处理-浮层
     *
     * @param data
     * @param errorStatus 错误状态码
     */
    void errorMessage(HttpMsg data, int errorStatus);

    /**
     * 网络访问：显示预加载框-浮层
     *
     * @param data
     */
    void loading_PageFloat(HttpMsg data);

}
