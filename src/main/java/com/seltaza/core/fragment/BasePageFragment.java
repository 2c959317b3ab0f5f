/*
 * Base for pages built from one server request, with an optional second one. initLayout installs a
 * loading view inside R.id.core_base_view, and lazyLoad then sends the request from
 * getPageCallAPI. A failure or an empty result replaces the page with an empty view whose reload
 * action repeats the request. A successful JSON result goes to parseSuccessData, and if
 * getNextCallAPI is non-null a second request follows whose result goes to parseNextData.
 * Subclasses supply the calls, URLs, messages and hooks by overriding the methods that return
 * null, false or defaults here.
 */
package com.seltaza.core.fragment;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IReloadAction;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_task.IParse_Container;
import com.seltaza.retrofit_api.common_task.IParse_DealWithNone;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Container;
import com.seltaza.retrofit_api.common_task.RetrofitTask_DealWithNone;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

public class BasePageFragment extends BaseFragment {

    public static String EMPTY_STRING = "";

    @Override
    protected int setLayoutId() {

        return R.layout.core_base_container;
    }

    @Override
    protected void initLayout() {
        loadFragmentMessage();
    }

    @Override
    protected void lazyLoad() {

        // The reload action sends msgTag 2, the user-triggered loading, while the first load below
        // uses 3, which gets the full-page loading layout.
        IReloadAction iReloadListen = (view, action) -> {
            ReloadData(view, action, 2); //用户操作时候的 loading;
        };

        ReloadData(getContentView(), iReloadListen, 3);
    }

    protected void ReloadData(View contentView, IReloadAction iReloadListen, int msgTag) {

        HttpMsg msg = getMsg(msgTag);

        //首次进入时使用页面 loading 布局
        if (msgTag == 3) {
            msg.setLoadingLayout(R.layout.dialog_core_page_loading);
        }

        /** * 网络接口 Ⅰ * */
        RetrofitTask_Container.getServerData(getPageCallAPI(), new IParse_Container() {

            @Override
            public void loading_Container(HttpMsg msg, int msgTag) {

            }


            // Both failure paths size the empty page with the same getParamsH height as the
            // loading view and pass dialogPage for its style.
            @Override
            public void onNetworkFail(int networkTag, int resultTag) {

                //网络失败时显示空页面
                PageTools.generate_empty_page(getActivity(), contentView, iReloadListen, networkTag, resultTag, EMPTY_STRING, getParamsH(getLoadingStatus()), dialogPage());
            }

            @Override
            public void noDataByJson(HttpMsg msg, int resultTag, int jsonTag, int msgTag) {

                //没有数据时显示空页面
                PageTools.generate_empty_page(getActivity(), contentView, iReloadListen, resultTag, msgTag, EMPTY_STRING, getParamsH(getLoadingStatus()), dialogPage());
            }

            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject json, int msgTag) {

                //解析数据
                parseSuccessData(json, iReloadListen, contentView, msgTag);

                //判断是否有需要调用的接口
                if (getNextCallAPI() != null) {
                    // getNextCallAPI is called once here to test for null and again inside
                    // getNextServerAPI to obtain the request.
                    getNextServerAPI();
                }
            }

        }, msg, isUseCache(), getActivity(), contentView, getParamsH(getLoadingStatus()), R.id.core_base_view);
    }

    private void getNextServerAPI() {
        RetrofitTask_DealWithNone.getServerData(getActivity(), getNextCallAPI(), new IParse_DealWithNone() {

            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject json) {

                parseNextData(json);
            }

            // Results that the task reports as having nothing to handle are ignored for the second
            // request.
            @Override
            public void dealWith_Nothing(HttpMsg msg, int jsonCode) {

            }
        }, new HttpMsg(R.string.http_msg_loading, 0, getNextURL()));
    }

    private HttpMsg getMsg(int msgTag) {

        // Each request gets a fresh HttpMsg carrying the loading text id, the page URL, the error
        // text id and msgTag.
        HttpMsg msg = new HttpMsg<>(getLoadingMsgId(),
                0, getURL());
        msg.setErrorMsgId(getErrorMsgId());
        msg.setMsgTag(msgTag);
        return msg;
    }

    /** * 最外面的 layout 处加载 loading */
    private void loadFragmentMessage() {

        RetrofitTask_Container.load_Container(getActivity(), getContentView(), R.id.core_base_view,
                () -> {
                    View loadingView = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
                    TextView tv = loadingView.findViewById(R.id.load_tv_anim);
                    tv.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                    // A loading id of zero or less falls back to the default loading string.
                    if (getLoadingMsgId() > 0) {
                        tv.setText(getLoadingMsgId());
                    } else {
                        tv.setText(R.string.http_msg_loading);
                    }
                    return loadingView;
                }, getParamsH(getLoadingStatus()));
    }

    /**
     * Empty hook for the first request's parsed JSON; contentView and iReloadListen are passed so
     * an override can render the page or offer a reload.
     */
    public void parseSuccessData(JSONObject json, IReloadAction iReloadListen, View contentView, int msgTag) {

    }

    public void parseNextData(JSONObject json) {

    }

    /**
     * 页面是否采用 Dialog 样式
     */
    protected boolean dialogPage() {
        return false;
    }

    public int getErrorMsgId() {
        return R.string.http_no_data;
    }

    public int getLoadingMsgId() {
        return R.string.http_msg_loading;
    }

    public Call<String> getPageCallAPI() {
        //加载第一页的数据
        return null;
    }

    public String getURL() {

        return null;
    }

    public boolean isUseCache() {
        return false;
    }

    /**
     * 需要加载的loading 状态
     */
    public int getLoadingStatus() {
        // Passed as the type to getParamsH, so 0 sizes the loading and empty views to the usable
        // screen height minus the title bar.
        return 0;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 第二个接口解析
    ///////////////////////////////////////////////////////////////////////////

    public Call<String> getNextCallAPI() {
        return null;
    }

    public String getNextURL() {

        return null;
    }
}
