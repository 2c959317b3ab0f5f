/*
 * Loads server JSON into a ViewGroup found by a view id. It first fills that container with a
 * loading view, then lets an IParse_Container implementation render the result. The getServerData
 * overloads narrow down to the full form, which shows the loading state and then enqueues the
 * Retrofit call through EnhancedCall. A fresh response body and a cached string both go through
 * dealWithJson, which passes them to the inherited dealWithJsonString and maps its callbacks onto
 * IParse_Container together with the container id. load_Container is the public helper that
 * replaces a container's children with one generated view.
 */
package com.seltaza.retrofit_api.common_task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IEventAction;
import com.seltaza.agency.IView_Generate;
import com.seltaza.debug.Console;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCallback;
import com.seltaza.utils.PageTools;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitTask_Container extends Base_RetrofitTask {

    /**
     * 将数据和 container 容器，进行无缝对接。
     * 稳健加载。
     * @param call
     * @param iParseContainer
     * @param httpMsg
     * @param fragmentActivity
     */
    public static void getServerData(Call<String> call, IParse_Container iParseContainer, final HttpMsg httpMsg, final FragmentActivity fragmentActivity , final int container) {
        // Passing a null fragment makes load_Container look up the container in the activity, and
        // -99 gives the loading view match_parent height.
        getServerData(call, iParseContainer, httpMsg, fragmentActivity, null, -99 , container);
    }

    /**
     * @param call
     * @param iParseContainer
     * @param httpMsg
     * @param fragmentActivity
     * @param fragment
     * @param height -99是match_parent，自定义的话则固定高度。防止高度过高挤压其他空间
     */
    public static void getServerData(Call<String> call, IParse_Container iParseContainer, final HttpMsg httpMsg, final FragmentActivity fragmentActivity , View fragment ,final int height, final int container) {
        // Cache use is switched off here; callers who want cached data use the full overload.
        getServerData(call, iParseContainer, httpMsg, false, fragmentActivity , fragment , height , container);
    }

    /**
     * 将数据和 container 容器，进行无缝对接。
     * 缓存加载。
     * @param call
     * @param iParseContainer
     * @param httpMsg
     * @param fragmentActivity
     * @param fragment
     * @param height
     */
    public static void getServerData(Call<String> call, final IParse_Container iParseContainer, final HttpMsg httpMsg, boolean isCacheFeature , final FragmentActivity fragmentActivity , View fragment ,final int height , final int container) {
        // A loading layout of 0 selects the built-in loading view, inflated straight into the
        // container; any other value leaves showing the loading state to
        // iParseContainer.loading_Container.
        if (httpMsg.getLoadingLayout() == 0) {
            load_Container(fragmentActivity, fragment, container, () -> {
                View progress;
                // Inflated with a null parent because load_Container attaches it with its own
                // LayoutParams; a loading message id of 0 or below falls back to the default
                // loading string.
                progress = View.inflate(fragmentActivity,R.layout.dialog_core_page_loading, null);
                ((TextView)progress.findViewById(R.id.load_tv_anim)).setTextColor(fragmentActivity.getResources().getColor(R.color.colorBlack));
                //显示特殊的消息
                if (httpMsg.getLoadingMsgId() <= 0) {
                    ((TextView)progress.findViewById(R.id.load_tv_anim)).setText(R.string.http_msg_loading);
                } else {
                    ((TextView)progress.findViewById(R.id.load_tv_anim)).setText(httpMsg.getLoadingMsgId());
                }
                return progress;
            } , height);
        } else {
            iParseContainer.loading_Container(httpMsg, container);
        }
        // onGetCache feeds a cached string through the same dealWithJson path as a network
        // response, so the parser sees both the same way.
        new EnhancedCall<>(call).useCache(isCacheFeature).enqueue(new EnhancedCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // In Retrofit, body() is null when the HTTP response is not successful, so
                // dealWithJsonString may receive null here.
                String json = response.body();
                dealWithJson(fragmentActivity , json, httpMsg, iParseContainer, container);
            }

            @Override
            public void onFailure_NoSignal(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                // The first argument of onNetworkFail tells the cases apart: 0 for no network, 1
                // for no signal, and 1 or 2 again from execute_status below.
                iParseContainer.onNetworkFail(1 , container);
            }

            @Override
            public void onFailure_NoNetwork(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                iParseContainer.onNetworkFail(0 , container);
            }

            @Override
            public void onGetCache(String cache) {
                dealWithJson(fragmentActivity , cache, httpMsg, iParseContainer, container);
            }
        });
    }

    private static void dealWithJson(FragmentActivity fragmentActivity , String json, HttpMsg httpMsg, final IParse_Container iParseContainer, final int container) {
        dealWithJsonString(fragmentActivity, httpMsg, json, new IEventAction() {
            @Override
            public void AuthorizedLogin() {
                PageTools.gotoAuthorizedLogin(fragmentActivity);
            }

            @Override
            public void execute(JSONObject jsonObject) {
                iParseContainer.resultDataByJson(httpMsg, jsonObject, container);
            }

            @Override
            public void execute_status(int httpStatus, int status) {
                // httpStatus 1 and 2 are passed to onNetworkFail unchanged, 3 goes to noDataByJson
                // together with the server status, and any other value is dropped without a
                // callback.
                switch (httpStatus) {
                    case 2:
                        iParseContainer.onNetworkFail(2, container);
                        break;
                    case 1:
                        iParseContainer.onNetworkFail(1, container);
                    break;
                    case 3:
                        iParseContainer.noDataByJson(httpMsg, httpStatus, status, container);
                        break;
                }
            }
        }, 3);
    }

    /**
     * 加载容器进入view
     */
    public static void load_Container(FragmentActivity mActivity, View fragment , int id, IView_Generate generate , final int height) {
        //没有视图生成器，则直接返回
        if (generate == null) {
            return;
        }
        ViewGroup viewGroup;
        // The container id must name a ViewGroup inside the given fragment view, or inside the
        // activity when fragment is null.
        if (fragment != null) {
            viewGroup = fragment.findViewById(id);
        } else {
            viewGroup = mActivity.findViewById(id);
        }
        // Clearing first means each call leaves exactly one child, so a later load_Container
        // replaces the loading view rather than stacking on it.
        viewGroup.removeAllViews();
        ViewGroup.LayoutParams params;
        // For example, height 300 gives a full-width child exactly 300 pixels tall, while -99 lets
        // it fill the container.
        if (height == -99) {
            //铺满容器
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            //高度固定
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        viewGroup.addView(generate.getChildView() , params);
    }

}
