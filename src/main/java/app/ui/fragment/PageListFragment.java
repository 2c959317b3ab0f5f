/*
 * Base fragment for paged lists. It shows a loading view in the core_base_view container as soon
 * as the view exists; once the page is visible, it sends the Call from getPageSize through
 * DialogApi and hands the result to onItemLoaded. Empty and error responses are drawn by
 * AppUtils.setupRefreshViewWithEmpty, using the static searchKeyword and a height from
 * calculatePageHeight(getPageType()). When getEmptyTextRes supplies a second Call, it is sent
 * after each data response and its JSON goes to onStart2. Subclasses steer all of this through the
 * overridable getters, whose defaults return null, false or page type 0.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.callback.ViewPositionCallback;
import app.net.LoadState;
import app.network.DialogApi;
import app.network.IntResultCallback;
import app.network.PlainApi;
import app.network.ResultCallback;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import com.alibaba.fastjson.JSONObject;
import retrofit2.Call;

/**
 * 用途：分页加载页面父类（本类用于fragment）
 * searchKeyword为静态的搜索关键字。
 */
public class PageListFragment extends BaseLazyFragment {
    /**
     * Static, so one keyword is shared by every instance and passed to the empty or error view on
     * each failure.
     */
    public static String searchKeyword = "";

    // 请求分页参数
    private LoadState buildPageParams(int itemCount) {
        // Packs the loading hint, the getDataMode string, the no-data hint and the item count into
        // the LoadState that requestWithLoading receives.
        LoadState pageParams = new LoadState(getLoadingHintRes(), 0, getDataMode());// 提示语+数据模式
        pageParams.setPageNumber(getNoDataHintRes());
        pageParams.setData(itemCount);
        return pageParams;
    }

    // 请求空页面的文本。
    private void requestExtra() {
        // Sent with a LoadState built from getNextPageKey and the default loading hint; failures
        // are ignored, so onStart2 runs only on success.
        Call<String> extraRequest = this.getEmptyTextRes();
        String extraUrl = getNextPageKey();
        LoadState pageParams = new LoadState(R.string.http_msg_loading, 0, extraUrl);
        PlainApi.request(getActivity(), extraRequest, new ResultCallback() {
            @Override
            public void onSuccess(LoadState callName, JSONObject loadStart) {
            onStart2(loadStart);// 接口中的返回
            }

            @Override
            public void onFailure(LoadState callName, int requestFrom) {
            }
        }, pageParams);// 发送
    }


    // 在指定布局中显示加载中页面。
    private void showLoadingView() {
        DialogApi.showInContainer(getActivity(), getRootView(), R.id.core_base_view, () -> {
            View view = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
            TextView loadTv = view.findViewById(R.id.load_tv_anim);
            loadTv.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            // A hint of 0 or below falls back to the default loading text.
            if (getLoadingHintRes() <= 0) {
                loadTv.setText(R.string.http_msg_loading);
            } else {
                loadTv.setText(getLoadingHintRes());
            }
            return view;
        }, calculatePageHeight(getPageType()));
    }

    /**
     * 显示加载中页面。
     */
    @Override
    protected void initData() {
        showLoadingView();
    }
    // 可见时加载分页数据
    @Override
    protected void lazyLoad() {
        // Starts with itemCount 3; the callback passed along reloads the same root view with 2, so
        // a reload skips the branch for 3 in loadPage.
        loadPage(getRootView(), (view, callback) -> loadPage(view, callback, 2), 3);
    }

    // 加载分页信息。
    protected void loadPage(View view, ViewPositionCallback dataV, int itemCount) {
        // 获取请求的分页参数
        LoadState pageParams = buildPageParams(itemCount);
        if (itemCount == 3) {
            pageParams.setItemCount(R.layout.dialog_core_page_loading);
        }
        // 返回的数据交给子类处理。
        DialogApi.requestWithLoading(this.getPageSize(), new IntResultCallback() {
            @Override
            public void onData(LoadState callName, JSONObject response, int length) {
                // The subclass handles the data first; the extra request starts only after that
                // call returns.
                PageListFragment.this.onItemLoaded(response, dataV, view, length);
                // 配置了getEmptyTextRes时，再请求空页面的文本。
                if (PageListFragment.this.getEmptyTextRes() != null) {
                    requestExtra();
                }
            }

            @Override
            public void onStatusDetail(LoadState callName, int errorStatus, int errorStrC, int errorStrC2) {
                // Both failure paths draw the same empty or error page and pass statusViewFlag so
                // subclasses can vary it; onStatus does nothing.
                AppUtils.setupRefreshViewWithEmpty(getActivity(), view, dataV, errorStatus, errorStrC2,
                        PageListFragment.searchKeyword,
                        calculatePageHeight(getPageType()), statusViewFlag());// 数据空与网络出错的页面
            }

            @Override
            public void onStatus(LoadState callName, int errorStrC) {
            }

            @Override
            public void onError(int requestFrom, int UnsupportedOperation) {
                AppUtils.setupRefreshViewWithEmpty(getActivity(), view, dataV, requestFrom, UnsupportedOperation,
                        PageListFragment.searchKeyword,
                        calculatePageHeight(getPageType()), statusViewFlag());// 数据空与网络出错的页面
            }
        }, pageParams, this.getLoadingTextRes(), getActivity(), view, calculatePageHeight(getPageType()), R.id.core_base_view);
    }

    public Call<String> getPageSize() {
        return null;
    }

    ;

    public String getDataMode() {
        return null;
    }

    ;

    public void onStart2(JSONObject response) {
    }// 接收getEmptyTextRes请求的返回数据


    public void onItemLoaded(JSONObject response, ViewPositionCallback dataV, View view, int length) {}
    // 分页数据返回，由子类处理

    // paging Layout 布局
    @Override
    protected int getLayoutResId() {
        return R.layout.core_base_container;
    }


    public int getPageType() {
        return 0;
    }

    public Call<String> getEmptyTextRes() {return null;};

    protected boolean statusViewFlag() {return false;}

    public String getNextPageKey() {return null;};

    public boolean getLoadingTextRes() {return false;}

    public int getLoadingHintRes() {return R.string.http_msg_loading;}// 加载中的提示文本

    public int getNoDataHintRes() {return R.string.http_no_data;}// 无数据的提示文本
}
