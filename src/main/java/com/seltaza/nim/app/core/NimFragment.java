/*
 * Base fragment that, on layout creation, resets paging, reads the page size from getLimit and
 * fills its container with a loading view whose text comes from getLoadingMsgId. Later, lazyLoad
 * waits one second and then loads the no-data layout into the same container, with its hint text
 * hidden. Subclasses change the page size, loading message and layout resource by overriding the
 * three public getters.
 */
package com.seltaza.nim.app.core;

import android.view.View;
import com.seltaza.utils.ThreadUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.core.fragment.BaseFragment;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Container;
import com.seltaza.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class NimFragment<T, E extends BaseQuickAdapter> extends BaseFragment {

    protected ArrayList<T> listData;

    protected E adapterRecyclerView;

    protected SmartRefreshLayout mRefreshView;

    private int page = 0;

    private int limit = 12;

    private long[] last_click = new long[]{0};


    @Override
    protected void initLayout() {
        //初始化参数
        init_parameter();
        // Replaces the field default with the overridable value, so a subclass's page size takes
        // effect before anything is loaded.
        limit = getLimit();
        loadFragmentMessage();//向本fragment容器中加载信息获取中的 加载框
    }

    @Override
    protected void lazyLoad() {
        // The no-data layout is loaded 1000 ms after lazyLoad is called.
        ThreadUtils.postDelayed(() -> {
            // Both arguments are -1, the value of MATCH_PARENT, so the no-data view fills the
            // container in width and height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            NetXmlUtils.loadXmlToContainer(getActivity(), getContentView(), R.id.core_base_view, R.layout.page_nodata, params);
            TextView tv_nodata_hint = getContentView().findViewById(R.id.tv_nodata_hint);
            // Only the hint is hidden, so the rest of the no-data layout stays visible.
            tv_nodata_hint.setVisibility(View.GONE);
        }, 1000);
    }

    private void init_parameter() {
        page = 0;
    }


    /**
     * 向Fragment容器中加载信息
     */
    private void loadFragmentMessage() {
        RetrofitTask_Container.load_Container(getActivity(), getContentView(), R.id.core_base_view, () -> {
            View view = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
            TextView load_tv_anim = view.findViewById(R.id.load_tv_anim);
            load_tv_anim.setTextColor(getContext().getResources().getColor(R.color.colorBlack));//设置文本颜色
            // A value of zero or less counts as no message given and falls back to the default
            // loading string. The base getter returns that same string, so overriding it is the
            // only way to change the text.
            if (getLoadingMsgId() <= 0) {
                load_tv_anim.setText(R.string.http_msg_loading);//设置文本内容
            } else {
                load_tv_anim.setText(getLoadingMsgId());//设置文本内容
            }
            return view;
        }, getParamsH(0));
    }

    @Override
    protected int setLayoutId() {//容器布局
        return R.layout.core_base_container;
    }

    public int getLimit() {
        return 12;
    }

    public int getLoadingMsgId() {
        return R.string.http_msg_loading;
    }


    public int getRecyclerViewRes() {
        return R.layout.page_reminding;
    }


}
