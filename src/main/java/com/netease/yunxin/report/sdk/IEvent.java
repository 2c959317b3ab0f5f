package com.netease.yunxin.report.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reportable event. Its retry times are delays in milliseconds, passed to Handler.postDelayed.
 */
public interface IEvent {

    /**
     * 构建上传的JSON
     *
     * @return JSONObject
     */
    JSONObject toJson() throws JSONException;

    /**
     * 标记此事件上报失败，需要重试一次
     */
    void markRetry();

    /**
     * @return 数据上传失败，此事件允许重试多少次
     */
    int retryCount();

    /**
     * @return 重试次数是否已用完
     */
    boolean retryUseUp();

    /**
     * @return 获取在Report事件返回code非200情况下，此事件的下次重试时间
     */
    int nextRetryTime();

    /**
     * 获取对应的report类
     *
     * @return 上报类
     */
    Class reportClass();
}
