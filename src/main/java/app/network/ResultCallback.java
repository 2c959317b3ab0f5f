package app.network;

import com.alibaba.fastjson.JSONObject;
import app.net.LoadState;

/**
 * 结果回调函数
 */

public interface ResultCallback {

    /**
     * 请求成功
     *
     * @param message 加载状态信息
     * @param object  返回的数据
     */
    void onSuccess(LoadState message, JSONObject object);

    /**
     * 请求失败
     *
     * @param message 加载状态信息
     * @param state   失败类型
     */
    void onFailure(LoadState message, int state);
}
