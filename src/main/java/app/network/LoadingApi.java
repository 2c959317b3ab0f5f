/*
 * Runs a request whose progress is tracked through a LoadingCallback. onStart2 is called before
 * the call is queued, and every failure path calls onFinish before its toast or onFailure.
 * Responses go through parseResponse with log action 1, so BaseApi also toasts server error
 * messages. onFinish is not called on success or on the authorize code, so onSuccess handlers must
 * end the loading state themselves.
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

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Response;
import retrofit2.Call;

public class LoadingApi extends BaseApi {

    /**
     * 替换加载界面的API请求流程
     *
     * @param request 请求封装类
     * @param msgCallback 结果回调函数
     * @param message  数据加载对话框信息
     * @param activity 碎片活动
     */
    public static void request(Call<String> request, LoadingCallback msgCallback, LoadState message, FragmentActivity activity) {
        // Passes false, which requestInternal hands to EnhancedCall.useCache.
        requestInternal(request, msgCallback, message, false, activity);
    }

    /**
     * 替换加载界面的API请求
     *
     * @param request              请求封装类
     * @param msgCallback          结果回调函数
     * @param message               数据加载对话框信息
     * @param showLoadingIndicator 是否显示 showLoadingIndicator
     * @param activity             碎片活动
     */
    public static void requestInternal(Call<String> request, LoadingCallback msgCallback, LoadState message, boolean showLoadingIndicator, FragmentActivity activity) {
        // Called before enqueue, so onStart2 precedes any result callback.
        msgCallback.onStart2(message);
        new EnhancedCall<>(request)
                .useCache(showLoadingIndicator)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(Call<String> request, Response<String> response) {
                        dispatchResult(response.body(), message, msgCallback, activity);
                    }

                    @Override
                    public void onFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        // Transport failure and unexpected failure differ only in the toast text.
                        // Neither calls onFailure, so the callback sees only onFinish.
                        msgCallback.onFinish(message);
                        AppUtils.showToastRes(R.string.http_network_fail);
                    }

                    @Override
                    public void onError(String str) {
                        dispatchResult(str, message, msgCallback, activity);
                    }


                    @Override
                    public void onUnexpectedFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
                        msgCallback.onFinish(message);
                        AppUtils.showToastRes(R.string.http_wifi_nothing);
                    }
                });

    }

    /**
     * 发送结果
     *
     * @param body     json格式数据
     * @param message  加载状态信息
     * @param msgCallback 结果回调函数
     * @param activity 碎片活动
     */
    private static void dispatchResult(String body, LoadState message, LoadingCallback msgCallback, FragmentActivity activity) {
        parseResponse(activity, message, body, new MultiCallback() {
            @Override
            public void onRangeChanged(int flags, int wires) {
                // onFinish runs first for every range, ahead of the toast or onFailure.
                msgCallback.onFinish(message);
                switch (flags) {
                    case 1:
                        // Ranges 1 and 2 are reported only by toast, and only range 3 reaches
                        // onFailure. For example, code 14004 gives onFinish and then
                        // onFailure(message, 14004), after BaseApi may already have toasted msg.
                        AppUtils.showToastRes(R.string.http_network_fail);
                        break;
                    case 2:
                        AppUtils.showToastRes(R.string.http_json_fail);

                        break;
                    case 3:
                        msgCallback.onFailure(message, wires);
                        break;
                }
            }

            @Override
            public void onItemChosen(JSONObject object) {
                msgCallback.onSuccess(message, object);
            }

            @Override
            public void onTextChosen(String data) {
                // The authorize path calls neither onFinish nor onSuccess.
                AppUtils.authorizeOnce(activity, data);
            }
        }, 1);
    }
}
