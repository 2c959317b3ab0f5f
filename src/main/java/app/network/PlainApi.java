/*
 * Runs a request with no loading UI and reports to a ResultCallback with two outcomes. Every
 * failure becomes onFailure with a small number instead of a server code: 0 for an unexpected
 * failure, 1 for a transport failure or empty body, 2 for a parse failure, 3 for any server error
 * code. Log action 0 keeps BaseApi from toasting server errors, so the caller decides what the
 * user sees. Parse failures still open BaseApi's confirm dialog.
 */
package app.network;

import app.callback.MultiCallback;
import com.alibaba.fastjson.JSONObject;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.net.callback.ApiCallback;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.utils.AppUtils;

import retrofit2.Response;
import retrofit2.Call;

public class PlainApi extends BaseApi {

    /**
     * 不带加载对话框的API请求流程
     *
     * @param request   请求封装类
     * @param callback  结果回调函数
     * @param message   数据加载对话框信息
     * @param activity  碎片活动
     */
    public static void request(FragmentActivity activity, Call<String> request, ResultCallback callback, LoadState message) {
        // Passes false, which requestInternal hands to EnhancedCall.useCache.
        requestInternal(activity, request, callback, message, false);
    }

    /**
     * 不带对话框的API请求
     *
     * @param request              请求封装类
     * @param callback             结果回调函数
     * @param message              数据加载对话框信息
     * @param showLoadingIndicator 是否显示 showLoadingIndicator
     * @param activity             碎片活动
     */
    public static void requestInternal(FragmentActivity activity, Call<String> request, ResultCallback callback, LoadState message, boolean showLoadingIndicator) {
        new EnhancedCall<>(request)
                .useCache(showLoadingIndicator)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(Call<String> request, Response<String> response) {
                        dispatchResult(activity, message, response.body(), callback);
                    }

                    @Override
                    public void onFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        // A transport failure reports 1, the same number an empty body gets from
                        // parseResponse.
                        callback.onFailure(message, 1);
                    }

                    @Override
                    public void onError(String str) {
                        dispatchResult(activity, message, str, callback);
                    }

                    @Override
                    public void onUnexpectedFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        callback.onFailure(message, 0);
                    }
                });
    }

    /**
     * 发送结果
     *
     * @param activity 碎片活动
     * @param message  加载状态信息
     * @param body     json格式数据
     * @param callback 结果回调函数
     */
    private static void dispatchResult(FragmentActivity activity, LoadState message, String body, ResultCallback callback) {
        parseResponse(activity, message, body, new MultiCallback() {
            @Override
            public void onRangeChanged(int range, int code) {
                // The server code is dropped. For example, codes 14004 and 14007 both arrive as
                // onFailure(message, 3).
                callback.onFailure(message, range);
            }

            @Override
            public void onItemChosen(JSONObject object) {
                callback.onSuccess(message, object);
            }

            @Override
            public void onTextChosen(String entry) {
                // The authorize code calls neither onSuccess nor onFailure.
                AppUtils.authorizeOnce(activity, entry);
            }
        }, 0);
    }
}
