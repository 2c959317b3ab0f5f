/*
 * Runs a request whose outcome needs no loading UI, only a success callback and one fallback
 * callback. The Retrofit call is enqueued through EnhancedCall, and both a response body and a
 * cached string go to dealWithJson, which hands them to the inherited dealWithJsonString. A parsed
 * result reaches resultDataByJson, login redirection goes to PageTools, and every other outcome
 * ends in dealWith_Nothing.
 */
package com.seltaza.retrofit_api.common_task;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IEventAction;
import com.seltaza.debug.Console;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCallback;
import com.seltaza.utils.PageTools;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitTask_DealWithNone extends Base_RetrofitTask {

    /**
     * Shorter overload with the cache turned off; fragmentActivity comes first here, unlike in the
     * other task classes.
     */
    public static void getServerData( final FragmentActivity fragmentActivity ,final Call<String> call,IParse_DealWithNone iParseDealWithNone, HttpMsg httpMsg) {
        //默认不使用缓存。
        getServerData(fragmentActivity , call, iParseDealWithNone, httpMsg, false);
    }

    /**
     * 只有成功的消息通知，不需要做UI操作，例如：关注成功。
     * @param call
     * @param iParseDealWithNone
     * @param httpMsg
     */
    public static void getServerData(final FragmentActivity fragmentActivity , final Call<String> call, final IParse_DealWithNone iParseDealWithNone, final HttpMsg httpMsg, boolean isCacheFeature) {
        // onGetCache sends cached text through the same dealWithJson path as a live response.
        new EnhancedCall<>(call).useCache(isCacheFeature).enqueue(new EnhancedCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String json = response.body();
                dealWithJson(fragmentActivity , httpMsg, json, iParseDealWithNone);
            }

            @Override
            public void onFailure_NoSignal(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                // dealWith_Nothing's second argument is 1 for no signal and 0 for no network here,
                // and the httpStatus from dealWithJsonString in execute_status.
                iParseDealWithNone.dealWith_Nothing(httpMsg, 1);
            }

            @Override
            public void onFailure_NoNetwork(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                iParseDealWithNone.dealWith_Nothing(httpMsg, 0);
            }

            @Override
            public void onGetCache(String cache) {
                dealWithJson(fragmentActivity , httpMsg, cache, iParseDealWithNone);
            }
        });
    }

    private static void dealWithJson( final FragmentActivity fragmentActivity , final HttpMsg httpMsg, String json, final IParse_DealWithNone iParseDealWithNone ) {
        dealWithJsonString(fragmentActivity, httpMsg, json, new IEventAction() {
            @Override
            public void AuthorizedLogin() {
                PageTools.gotoAuthorizedLogin(fragmentActivity);
            }

            @Override
            public void execute(JSONObject jsonObject) {
                iParseDealWithNone.resultDataByJson(httpMsg, jsonObject);
            }

            @Override
            public void execute_status(int httpStatus, int status) {
                // The server status is not passed on, so the handler sees only the httpStatus.
                iParseDealWithNone.dealWith_Nothing(httpMsg, httpStatus);
            }
        } , 0);
    }

}
