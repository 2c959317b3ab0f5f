package com.seltaza.retrofit_api.common_task;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.retrofit_api.HttpMsg;

/**
 * Callbacks for the progress dialog. Unlike the others, loading_Dialog takes only an id and
 * dismissDialog takes nothing.
 */
public interface IParse_ProgressDialog {

    /**
     * 网络访问：处理网络请求结果-提示框 传值
     *
     * @param data
     * @param info
     */
    void resultDataByJson(HttpMsg data, JSONObject info);

    /**
     * 网络访问：关闭预加载框-浮层
     */
    void dismissDialog();

    /**
     * 网络访问：请求失败处理-提示框
     *
     * @param data
     * @param errorStatus 错误状态码
     */
    void errorMessage(HttpMsg data, int errorStatus);

    /**
     * 网络访问：显示预加载框-浮层
     *
     * @param loadingId
     */
    void loading_Dialog(int loadingId);

}
