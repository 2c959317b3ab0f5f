/*
 * Runs a request with either a modal loading dialog or a caller-drawn indicator, optionally after
 * a delay taken from the LoadState. A zero item count selects one shared dialog held in a static
 * field; any other count delegates showing and hiding to onProgress and onHide. Every result path
 * except the authorize code hides the indicator before reporting. onFailure always gets a code:
 * the server's, CODE_REQUEST_FAILED, CODE_JSON_ERROR or CODE_NO_NETWORK. Log action 2 makes
 * BaseApi toast server error messages.
 */
package app.network;

import app.callback.MultiCallback;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import com.alibaba.fastjson.JSONObject;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.net.callback.ApiCallback;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;

import retrofit2.Response;
import retrofit2.Call;

public class RetryApi extends BaseApi {
    // 正在加载的对话框，全局单例模式。
    private static CustomDialog loadingDialog;

    /**
     * 带返回数据显示加载对话框的API请求
     *
     * @param request   请求封装类
     * @param callback  结果回调函数
     * @param message   数据加载对话框信息
     * @param activity  碎片活动
     */
    public static void request(Call<String> request, DialogCallback callback, LoadState message, FragmentActivity activity) {
        // Passes false, which ends up in EnhancedCall.useCache.
        requestWithDelay(request, callback, message, false, activity);
    }

    /**
     * 带返回数据显示加载对话框的API请求
     *
     * @param request              请求封装类
     * @param callback             结果回调函数
     * @param message              数据加载对话框信息
     * @param showLoadingIndicator 是否显示加载指标
     * @param activity             碎片活动
     */
    public static void requestWithDelay(Call<String> request, DialogCallback callback, LoadState message, boolean showLoadingIndicator, FragmentActivity activity) {
        if (message.getItemCount() == 0) {
            // Only one dialog exists at a time. A second zero-count request reuses an open dialog,
            // and the first hideLoading from either request dismisses it and clears the field.
            if (loadingDialog == null) {
                // 在执行网络请求期间显示加载动画
                loadingDialog = DialogFactory.showLoadingDialog(message.getMessageResId(), activity);
            }
        } else {
            // The message resource id is handed to the caller as the text to display.
            callback.onProgress(message.getMessageResId());
        }
        long delay = message.getDelayMillis();
        // Zero runs the request immediately. Any other value, for example 500, is passed to
        // ThreadUtils.postDelayed, and the indicator is already showing while the request waits.
        if (delay == 0) {
            doRequest(request, callback, message, showLoadingIndicator, activity);
        } else {
            ThreadUtils.postDelayed(() -> {
                doRequest(request, callback, message, showLoadingIndicator, activity);
            }, delay);
        }
    }

    /**
     * 执行请求
     *
     * @param request              请求封装类
     * @param callback             结果回调函数
     * @param message              数据加载对话框信息
     * @param showLoadingIndicator 是否显示加载指标
     * @param activity             碎片活动
     */
    private static void doRequest(Call<String> request, DialogCallback callback, LoadState message, boolean showLoadingIndicator, FragmentActivity activity) {
        new EnhancedCall<>(request)
                .useCache(showLoadingIndicator)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(Call<String> request, Response<String> response) {
                        dispatchResult(response.body(), message, callback, activity);
                    }

                    @Override
                    public void onFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        // hideLoading runs before onFailure, so the callback never sees the
                        // indicator still up.
                        hideLoading(callback, message);
                        // An empty body also ends in CODE_REQUEST_FAILED.
                        callback.onFailure(message, CODE_REQUEST_FAILED);
                        AppUtils.showToastRes(R.string.http_network_fail);
                    }

                    @Override
                    public void onError(String str) {
                        dispatchResult(str, message, callback, activity);
                    }

                    @Override
                    public void onUnexpectedFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        hideLoading(callback, message);
                        // An unexpected failure differs from onFailure only in the code passed and
                        // the toast text.
                        callback.onFailure(message, CODE_NO_NETWORK);
                        AppUtils.showToastRes(R.string.http_wifi_nothing);
                    }
                });
    }

    /**
     * 发送结果
     *
     * @param body     json格式数据
     * @param message  加载状态信息
     * @param callback 结果回调函数
     * @param activity 碎片活动
     */
    private static void dispatchResult(String body, LoadState message, DialogCallback callback, FragmentActivity activity) {
        parseResponse(activity, message, body, new MultiCallback() {
            @Override
            public void onRangeChanged(int flags, int wires) {
                // Each range passes the code from parseResponse straight to onFailure: range 1
                // carries CODE_REQUEST_FAILED, range 2 CODE_JSON_ERROR, range 3 the server code.
                // Only ranges 1 and 2 get a toast here, because range 3 relies on BaseApi's toast
                // for log action 2.
                hideLoading(callback, message);
                callback.onFailure(message, wires);
                switch (flags) {
                    case 1:
                        AppUtils.showToastRes(R.string.http_network_fail);
                        break;
                    case 2:
                        AppUtils.showToastRes(R.string.http_json_fail);
                        break;
                }
            }

            @Override
            public void onItemChosen(JSONObject object) {
                hideLoading(callback, message);
                callback.onSuccess(message, object);
            }

            @Override
            public void onTextChosen(String input) {
                // The authorize path reports nothing to the DialogCallback and does not call
                // hideLoading.
                AppUtils.authorizeOnce(activity, input);
            }
        }, 2);
    }

    /**
     * 隐藏对话框
     *
     * @param callback    结果回调函数
     * @param message     加载状态信息
     */
    private static void hideLoading(DialogCallback callback, LoadState message) {
        // Uses the same item-count test as requestWithDelay, so hiding matches how the indicator
        // was shown, provided the item count has not changed in between.
        if (message.getItemCount() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Clearing the field lets the next zero-count request create a new dialog. Without
                // it, the null check in requestWithDelay would skip showing one.
                loadingDialog = null;
            }

        } else {
            callback.onHide();
        }
    }
}
