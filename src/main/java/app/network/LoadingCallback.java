package app.network;

import com.alibaba.fastjson.JSONObject;
import app.net.LoadState;

/**
 * 加载回调函数
 */

public interface LoadingCallback {

    /**
     * 开始加载
     *
     * @param message 加载状态信息
     */
    void onStart2(LoadState message);

    /**
     * 加载成功
     *
     * @param message 加载状态信息
     * @param object  json格式数据
     */
    void onSuccess(LoadState message, JSONObject object);

    /**
     * 加载失败
     *
     * @param message 加载状态信息
     * @param state   服务器返回的错误码
     */
    void onFailure(LoadState message, int state);

    /**
     * 加载结束
     *
     * @param message 加载状态信息
     */
    void onFinish(LoadState message);
}
