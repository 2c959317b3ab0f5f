/*
 * Runs a request whose progress is shown inside a layout container instead of a dialog. With a
 * zero item count, a loading view is inflated into the container before the call is queued;
 * otherwise the caller is told through onStatus. Results go through parseResponse with log action
 * 3, so server errors are not toasted. Each outcome reaches the IntResultCallback together with
 * the container id, which serves as the multiplex int. request and requestInView only fill in
 * defaults and end in requestWithLoading.
 */
package app.network;

import app.callback.MultiCallback;
import app.callback.ViewProvider;
import com.alibaba.fastjson.JSONObject;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.net.callback.ApiCallback;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Response;
import retrofit2.Call;

public class DialogApi extends BaseApi {

    /**
     * 带返回数据显示加载对话框的API请求流程
     *
     * @param request   请求封装类
     * @param callback  结果回调函数
     * @param message   数据加载对话框信息
     * @param activity  碎片活动
     * @param container 显示的容器
     */
    public static void request(Call<String> request, IntResultCallback callback, LoadState message, FragmentActivity activity, int container) {
        // Passes a null parent view, so the container is looked up in the activity, and passes -99
        // so the loading view fills it.
        requestInView(request, callback, message, activity, null, -99, container);
    }

    /**
     * 带返回数据显示加载对话框的API请求流程
     *
     * @param request    请求封装类
     * @param callback   结果回调函数
     * @param message    数据加载对话框信息
     * @param activity   碎片活动
     * @param providedV1 容器所在的视图，为空时从activity中查找
     * @param providedV2 被显示的视图高度，-99为充满
     * @param container  被显示到的容器中
     */
    public static void requestInView(Call<String> request, IntResultCallback callback, LoadState message, FragmentActivity activity, View providedV1, int providedV2, int container) {
        // Passes false, which requestWithLoading hands to EnhancedCall.useCache.
        requestWithLoading(request, callback, message, false, activity, providedV1, providedV2, container);
    }

    /**
     * 带返回数据显示加载对话框的API请求
     *
     * @param request              请求封装类
     * @param callback             结果回调函数
     * @param reason               数据加载对话框信息
     * @param showLoadingIndicator 是否显示加载指标
     * @param activity             碎片活动
     * @param providedV1           容器所在的视图，为空时从activity中查找
     * @param providedV2           被显示的视图高度，-99为充满
     * @param container            被显示到的容器中
     */
    public static void requestWithLoading(Call<String> request, IntResultCallback callback, LoadState reason, boolean showLoadingIndicator, FragmentActivity activity, View providedV1, int providedV2, int container) {
        // With an item count of zero, the loading view is drawn into the container here. With any
        // other count, nothing is drawn and the caller gets onStatus instead.
        if (reason.getItemCount() == 0) {
            DialogApi.showInContainer(activity, providedV1, container, () -> {
                View view = View.inflate(activity, R.layout.dialog_core_page_loading, null);
                TextView textView = view.findViewById(R.id.load_tv_anim);
                textView.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                // A resource id of zero or below falls back to the default loading text, since
                // setText(int) needs a real string resource id.
                if (reason.getMessageResId() <= 0) {
                    textView.setText(R.string.http_msg_loading);
                } else {
                    textView.setText(reason.getMessageResId());
                }
                return view;
            }, providedV2);
        } else {
            callback.onStatus(reason, container);
        }
        // The call is queued in both branches, after the loading view is in place. useCache
        // receives the showLoadingIndicator flag.
        new EnhancedCall<>(request)
                .useCache(showLoadingIndicator)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(Call<String> request, Response<String> response) {
                        // body() may be null; parseResponse turns that into range 1, which reaches
                        // the caller as onError(1, container).
                        dispatchResult(activity, response.body(), reason, callback, container);
                    }

                    @Override
                    public void onUnexpectedFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(reason.getMessage()));
                        // Unexpected failures report 0 and ordinary failures report 1, so a
                        // transport failure and an empty body look the same to the caller. This
                        // class never removes the loading view, so the callback's handlers must
                        // replace the container's content.
                        callback.onError(0, container);
                    }

                    @Override
                    public void onFailure(Call<String> request, Throwable throwable) {
                        Logger.logWarn(RequestApi.formatLogTag(reason.getMessage()));
                        callback.onError(1, container);
                    }

                    @Override
                    public void onError(String str) {
                        // A body delivered through the error path is parsed exactly like a normal
                        // response.
                        dispatchResult(activity, str, reason, callback, container);
                    }
                });
    }

    /**
     * 发送结果
     *
     * @param body     json格式数据
     * @param message  加载状态信息
     * @param callback 结果回调函数
     * @param flags    复用的int值
     */
    private static void dispatchResult(FragmentActivity activity, String body, LoadState message, IntResultCallback callback, int flags) {
        parseResponse(activity, message, body, new MultiCallback() {
            @Override
            public void onRangeChanged(int range, int code) {
                // Ranges 1 and 2 become onError with the same number. Range 3 becomes
                // onStatusDetail with state 3 and the server code, for example
                // onStatusDetail(message, 3, 14004, container). Any other range is ignored.
                switch (range) {
                    case 1:
                        callback.onError(1, flags);
                        break;
                    case 2:
                        callback.onError(2, flags);
                        break;
                    case 3:
                        callback.onStatusDetail(message, range, code, flags);
                        break;
                }
            }

            @Override
            public void onItemChosen(JSONObject object) {
                callback.onData(message, object, flags);
            }

            @Override
            public void onTextChosen(String entry) {
                // The authorize code sends nothing to the IntResultCallback.
                AppUtils.authorizeOnce(activity, entry);
            }
        }, 3);
    }

    /**
     * 显示视图
     *
     * @param activity  碎片活动
     * @param view      容器所在的视图，为空时从activity中查找
     * @param container 被显示到的容器中
     * @param provided  被显示的Provider
     * @param height    被显示的视图高度，-99为充满
     */
    public static void showInContainer(FragmentActivity activity, View view, int container, ViewProvider provided, int height) {
        // A null provider does nothing at all, not even clearing the container.
        if (provided != null) {
            View tempView;
            if (view != null) {
                // 从view中寻找
                tempView = view.findViewById(container);
            } else {
                // 从activity中寻找
                tempView = activity.findViewById(container);
            }
            // Precondition: the id must resolve to a ViewGroup in the searched tree, otherwise the
            // cast or removeAllViews throws.
            ViewGroup container2 = (ViewGroup) tempView;
            // Clearing first makes each call replace what was shown, so repeated requests do not
            // stack loading views.
            container2.removeAllViews();
            ViewGroup.LayoutParams params;
            // -99 selects MATCH_PARENT height. Any other value, for example 200, is used as the
            // pixel height, while width stays MATCH_PARENT.
            if (height == -99) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            container2.addView(provided.getView(), params);
        }
    }
}
