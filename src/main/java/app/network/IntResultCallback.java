package app.network;

import com.alibaba.fastjson.JSONObject;
import app.net.LoadState;

/**
 * Int回调函数
 */

public interface IntResultCallback {

    /**
     * 网络请求状态
     *
     * @param message      加载状态信息
     * @param multiplexInt 复用的int值
     */
    void onStatus(LoadState message, int multiplexInt);

    /**
     * 错误处理
     *
     * @param range        错误类型，如：json失败、网络失败
     * @param multiplexInt 复用的int值
     */
    void onError(int range, int multiplexInt);

    /**
     * 返回数据
     *
     * @param message      加载状态信息
     * @param body         json格式数据
     * @param multiplexInt 复用的int值
     */
    void onData(LoadState message, JSONObject body, int multiplexInt);

    /**
     * 服务器返回错误状态
     *
     * @param message      加载状态信息
     * @param state        错误类型
     * @param code         服务器返回的错误码
     * @param multiplexInt 复用的int值
     */
    void onStatusDetail(LoadState message, int state, int code, int multiplexInt);
}
