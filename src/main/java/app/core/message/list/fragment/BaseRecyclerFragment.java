/*
 * Base fragment for message list pages. initData fills the container view with a loading
 * indicator, and once lazyLoad runs it swaps in a no-data page one second later. Both views are
 * built inside lambdas passed to DialogApi.showInContainer.
 */
package app.core.message.list.fragment;

import app.network.DialogApi;
import app.ui.fragment.BaseLazyFragment;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

import java.util.ArrayList;

/**
 * 消息列表页 (通知/活动等) 的父类: 先在容器中显示加载中, 可见后显示无数据页.
 * T 为列表数据, A 为列表适配器; 子类不需要添加任何内容.
 */
public class BaseRecyclerFragment<T, A extends BaseQuickAdapter> extends BaseLazyFragment {

    protected ArrayList<T> listData = new ArrayList<>();

    protected A adapterRecyclerView;

    protected SmartRefreshLayout mRefreshView;

    @Override
    protected int getLayoutResId() {
        return R.layout.core_base_container;
    }

    /**
     * 容器中显示加载中
     */
    @Override
    protected void initData() {
        DialogApi.showInContainer(getActivity(), getRootView(), R.id.core_base_view, () -> {
            View view = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
            TextView loadTv = view.findViewById(R.id.load_tv_anim);
            loadTv.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            // A subclass returning 0 or less from getLoadingMsgId still gets the default loading
            // text.
            loadTv.setText(getLoadingMsgId() <= 0 ? R.string.http_msg_loading : getLoadingMsgId());
            return view;
        }, calculatePageHeight(0));
    }

    /**
     * 1秒后在容器中显示无数据页 (不显示提示文字)
     */
    @Override
    protected void lazyLoad() {
        ThreadUtils.postDelayed(() -> {
            // The fragment may be detached during the one-second delay, so the swap is skipped
            // when its view or activity is gone.
            if (getRootView() == null || getActivity() == null) return;
            DialogApi.showInContainer(getActivity(), getRootView(), R.id.core_base_view, () -> {
                View view = View.inflate(getContext(), R.layout.page_nodata, null);
                TextView hint = view.findViewById(R.id.tv_nodata_hint);
                // The hint is hidden only if the layout provides it.
                if (hint != null) hint.setVisibility(View.GONE);
                return view;
            }, -99);
        }, 1000);
    }

    public int getLimit() {
        return 12;
    }

    /**
     * Overridable resource id for the loading text.
     */
    public int getLoadingMsgId() {
        return R.string.http_msg_loading;
    }
}
