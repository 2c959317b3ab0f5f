package app.network;

import com.alibaba.fastjson.JSONObject;
import app.net.LoadState;

/**
 * 加载对话框回调函数
 */

public interface DialogCallback {

    /**
     * 开始加载
     *
     * @param flags 需要显示的字符串 id
     */
    void onProgress(int flags);

    /**
     * 隐藏对话框
     */
    void onHide();

    /**
     * 加载成功
     *
     * @param message 加载状态信息
     * @param body    json格式数据
     */
    void onSuccess(LoadState message, JSONObject body);

    /**
     * 加载失败
     *
     * @param message 加载状态信息
     * @param state   错误码
     */
    void onFailure(LoadState message, int state);
}
