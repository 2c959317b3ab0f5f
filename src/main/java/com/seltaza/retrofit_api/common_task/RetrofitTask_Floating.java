/*
 * Runs a request while IParse_Floating shows a floating loading animation, and reports failures as
 * toasts. getServerData opens the float before enqueuing the call through EnhancedCall. Responses
 * and cached strings both go to dealWithJson, which uses the inherited dealWithJsonString to split
 * success, login redirection and status errors. Only the network failure callbacks and
 * execute_status call close_PageFloat; the success path hands the data to resultDataByJson without
 * closing it.
 */
package com.seltaza.retrofit_api.common_task;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IEventAction;
import com.seltaza.debug.Console;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCallback;
import com.seltaza.utils.PageTools;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitTask_Floating extends Base_RetrofitTask {


    public static void getServerData(Call<String> call, IParse_Floating iParseFloating, final HttpMsg httpMsg, final FragmentActivity fragmentActivity) {
        getServerData(call, iParseFloating, httpMsg, false, fragmentActivity);
    }

    /**
     * 显示中间飘的动画，不会拦截用户对界面的操作。
     * @param call
     * @param iParseFloating
     * @param httpMsg
     * @param fragmentActivity
     */
    public static void getServerData(Call<String> call, final IParse_Floating iParseFloating, final HttpMsg httpMsg, boolean isCacheFeature,  final FragmentActivity fragmentActivity) {
        // Shown before the call is enqueued, so every later path can assume the float is open.
        iParseFloating.loading_PageFloat(httpMsg);
        new EnhancedCall<>(call).useCache(isCacheFeature).enqueue(new EnhancedCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String json = response.body();
                dealWithJson(json, httpMsg, iParseFloating, fragmentActivity);
            }

            @Override
            public void onFailure_NoSignal(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                // Each failure closes the float before the toast, with a different message for no
                // signal and for no network.
                iParseFloating.close_PageFloat(httpMsg);
                PageTools.makeTextToast(R.string.http_network_fail);
            }

            @Override
            public void onFailure_NoNetwork(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                iParseFloating.close_PageFloat(httpMsg);
                PageTools.makeTextToast(R.string.http_wifi_nothing);
            }

            @Override
            public void onGetCache(String cache) {
                dealWithJson(cache, httpMsg, iParseFloating, fragmentActivity);
            }
        });
    }

    private static void dealWithJson(String json, HttpMsg httpMsg, final IParse_Floating iParseFloating , final FragmentActivity fragmentActivity) {
        dealWithJsonString(fragmentActivity, httpMsg, json, new IEventAction() {
            @Override
            public void AuthorizedLogin() {
                PageTools.gotoAuthorizedLogin(fragmentActivity);
            }

            @Override
            public void execute(JSONObject jsonObject) {
                // Unlike execute_status, this path does not call close_PageFloat.
                iParseFloating.resultDataByJson(httpMsg, jsonObject);
            }

            @Override
            public void execute_status(int httpStatus, int status) {
                // Closed before the switch so the float goes away for every httpStatus, including
                // values the switch ignores.
                iParseFloating.close_PageFloat(httpMsg);
                // 1 and 2 show generic toasts, 3 lets the handler show a message for the server
                // status, and other values only close the float.
                switch (httpStatus) {
                    case 1:
                        PageTools.makeTextToast(R.string.http_network_fail);
                        break;
                    case 3:
                            iParseFloating.errorMessage(httpMsg, status);
                        break;
                    case 2:
                        PageTools.makeTextToast(R.string.http_json_fail);
                        break;
                }
            }
        } , 1);
    }

}
