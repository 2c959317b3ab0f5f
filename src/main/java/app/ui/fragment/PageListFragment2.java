/*
 * Generic paged-list fragment base. initData shows a loading view, and lazyLoad then requests the
 * first page. handleResponse routes each JSON answer by the mode stored in its LoadState. First
 * loads build the whole refresh layout and adapter in buildContentView; pull refresh and
 * reloadFloatingData replace the rows through replaceData, and footer load more appends through
 * onMessageEvent. The page, pageKey and pageSize fields are shared by these requests, and
 * advancePage moves them forward after answers that allow another page.
 */
package app.ui.fragment;

import app.adapter.EmptyAdapter;
import app.log.Logger;
import app.net.LoadState;
import app.network.DialogApi;
import app.network.IntResultCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import retrofit2.Call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 列表页
 *
 */
public class PageListFragment2<T, E extends BaseQuickAdapter, H> extends BaseLazyFragment {
    /**
     * Assigned only in buildContentView, so replaceData, onMessageEvent and the footer logic need
     * a content view to have been built first.
     */
    protected SmartRefreshLayout refreshLayout;

    /**
     * Recreated as a new list on every buildContentView. replaceData clears and refills it, and
     * onMessageEvent appends to it. It stays null until the first content view exists, which
     * reloadFloatingData checks.
     */
    protected ArrayList<T> items;
    /**
     * Set from createAdapter in buildContentView and replaced on every build.
     */
    protected E adapter;
    /**
     * Header data parsed from the data object when getDataKey is set. While it is non-null,
     * resetHeader rebinds it, and a mode 1 content view skips the empty view.
     */
    protected H extra;

    private static final int FIRST_PAGE = 1;
    /**
     * Key for the next request. It is reset to null, then taken from getNextPageKey only after a
     * page that leaves items non-empty.
     */
    private String pageKey;
    private int page = FIRST_PAGE;
    /**
     * Default only; initData replaces it with getPageSize().
     */
    private int pageSize = 15;
    /**
     * Guards pull refresh: while true, the refresh listener sends no request.
     */
    private boolean loading;

    /**
     * Each slot starts at 0, so the first press of each kind always passes the 300 ms check.
     */
    private long[] lastClickTimes = {0, 0, 0};//记录最后点击的时间（item、长按、子控件）

    public void onViewInflated(View root) {
    }


    /**
     * Removing the existing headers before bindExtra keeps repeated refreshes from stacking a
     * second header. Nothing happens while extra is null.
     */
    private void resetHeader() {
        if (extra != null) {//填充头部
            if (adapter.getHeaderLayoutCount() > 0) adapter.removeAllHeaderView();
            bindExtra(extra);
        }
    }

    /**
     * Called from the RecyclerView's child detach listener, so it runs each time a row view leaves
     * the window.
     */
    public void bindAndRegister(View view){
        System.out.println(view.getId());
    }




    private View getEmptyView() {
        return buildEmptyView();
    }

    /**
     * Used by initData, refreshPage and reloadFloatingData, so those requests go out for page 1
     * with no key.
     */
    protected void resetPaging() {
        page = FIRST_PAGE;
        pageKey = null;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Runs in mode 2, the same flow as a first load. An answer with rows rebuilds the content
     * view, an empty one shows the empty view, and an error swaps in buildErrorView.
     */
    public void refreshPage() {
        resetPaging();

        // This local LoadState shadows the adapter field; the onError lambda builds its error view
        // from it, not from the list adapter.
        final LoadState adapter = buildAdapter(2);
        DialogApi.requestWithLoading(createRequest(pageKey, pageSize, page), new IntResultCallback() {
            @Override
            public void onStatus(LoadState adapter, int code) {

            }

            @Override
            public void onError(int error, int message) {
                DialogApi.showInContainer(getActivity(), getRootView(), message,
                        () -> buildErrorView(adapter, error), calculatePageHeight(getLoadingMode()));
            }

            @Override
            public void onStatusDetail(LoadState adapter, int code, int error, int message) {
                showRetryView(message);
            }

            @Override
            public void onData(LoadState adapter, JSONObject jsonObject, int message) {
                handleResponse(adapter, jsonObject, message);
            }
        }, adapter, isCacheEnabled(), getActivity(), getRootView(), calculatePageHeight(getLoadingMode()), R.id.core_base_view);
    }

    /**
     * Called for pull refresh (mode 0) and reloadFloatingData (mode 4). A null array is treated as
     * empty, which clears the list and leaves the load-more state as it was.
     */
    protected void replaceData(JSONArray jsonArray) {
        if (jsonArray == null) jsonArray = new JSONArray();

        items.clear();
        // Data modes up to 1 parse row by row. Larger modes hand the whole array to
        // parseGroupedData, which has to fill items itself.
        if (getDataMode() <= 1) {
            for (int i = 0; i < jsonArray.size(); i++) {
                T entity = parseItem(jsonArray.getJSONObject(i));
                if (entity != null) {
                    items.add(entity);
                } else {
                    // A row that parseItem rejects is skipped and logged by index, so items can
                    // end up shorter than the array.
                    Logger.logDebug("getEntity=" + i);
                }
            }
        } else {
            parseGroupedData(jsonArray);
        }

        // A full page means more may exist. Example with pageSize 15: 15 rows keep load more on
        // and move page from 1 to 2. Seven rows turn load more off and add the no-more footer,
        // unless the data mode is 9999, which still keeps load more on and advances. Zero rows
        // change neither.
        if (jsonArray.size() >= pageSize) {
            if (adapter.getFooterLayoutCount() > 0) adapter.removeAllFooterView();
            refreshLayout.setEnableLoadmore(true);
            advancePage();
        } else if (jsonArray.size() > 0) {
            if (getDataMode() != 9999) {
                refreshLayout.setEnableLoadmore(false);
                lazyLoadIfVisible();
            } else {
                if (adapter.getFooterLayoutCount() > 0) adapter.removeAllFooterView();
                refreshLayout.setEnableLoadmore(true);
                advancePage();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * handleResponse switches on the mode stored here through setData. The empty text resource
     * goes in through setPageNumber, and buildErrorView's fallback message comes from
     * getPageNumber.
     */
    private LoadState buildAdapter(int mode) {
        LoadState httpAdapter = new LoadState<>(getLoadingTextRes(), 0, getExtraParam());
        httpAdapter.setPageNumber(getEmptyTextRes());
        httpAdapter.setData(mode);
        return httpAdapter;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    @Nullable
    public String getExtraParam() {
        return null;
    }

    public boolean shouldShowLoadingDialog() {
        return false;
    }

    @Override
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.core_base_container;//容器布局
    }

    /**
     * buildContentView calls this on every build and uses the result at once, so subclasses return
     * a fresh adapter here.
     */
    public E createAdapter() {
        return null;
    }

    @DrawableRes
    public int getEmptyImageRes() {
        return R.mipmap.empty_data;//无数据缺省图
    }

    @StringRes
    public int getEmptyTextRes() {
        return R.string.http_no_data;//无数据提示
    }

    /**
     * Read by advancePage after a page arrives, so it gives the key for the page after the current
     * items.
     */
    public String getNextPageKey() {
        return null;//下一页key
    }

    public int getPageSize() {
        return 15;//默认分页数量
    }

    /**
     * Example: initData leaves page at 1, and the first content view moves it to 2, so the first
     * load-more request asks for page 2. pageKey is left unchanged when items is empty.
     */
    private void advancePage() {
        page++;
        if (!items.isEmpty()) pageKey = getNextPageKey();
    }

    /**
     * The default of -1 parses rows one by one. The value 9999 keeps load more open after a short
     * page in replaceData.
     */
    public int getDataMode() {
        return -1;
    }
    @StringRes
    public int getLoadingTextRes() {
        return R.string.http_msg_loading;//加载提示
    }

    /**
     * Passed to calculatePageHeight for the loading, retry and error views. The content view uses
     * -1 instead.
     */
    protected int getLoadingMode() {
        return 0;
    }

    @StringRes
    public int getNothingTextRes() {
        return R.string.http_msg_nothing;//无更多提示
    }

    @LayoutRes
    public int getRefreshLayoutRes() {
        return R.layout.core_smart_refreshview;//容器内容布局
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isRefreshDisabled() {
        return false;
    }

    /**
     * Values up to 1 give a linear list; larger values give a grid with that many columns.
     */
    public int getSpanCount() {
        return -1;
    }

    /**
     * When non-null, rows come from the array under this key inside data, and the data object also
     * feeds parseExtra. When null, data itself is read as the array.
     */
    public String getDataKey() {
        return null;//定制内容数组
    }

    /**
     * Pull refresh calls this with a null key and FIRST_PAGE; the other requests pass the current
     * pageKey and page.
     */
    public Call<String> createRequest(String nextPageKey, int pageSize, int pageNumber) {
        return null;
    }

    /**
     * Returning null drops the row: it is logged by index and not added to items.
     */
    @Nullable
    public T parseItem(JSONObject jsonObject) {
        return null;
    }

    protected void bindExtra(H extra) {
    }

    public H parseExtra(JSONObject extra) {
        return null;
    }

    /**
     * Mode 3 is the first lazy load. Only that mode also passes the page-loading layout id through
     * setItemCount.
     */
    protected void requestPage(int mode) {
        LoadState httpAdapter = buildAdapter(mode);
        if (mode == 3) httpAdapter.setItemCount(R.layout.dialog_core_page_loading);
        DialogApi.requestWithLoading(createRequest(pageKey, pageSize, page), new IntResultCallback() {
            @Override
            public void onStatus(LoadState adapter, int code) {

            }

            @Override
            public void onError(int error, int message) {
                DialogApi.showInContainer(getActivity(), getRootView(), message,
                        () -> buildErrorView(httpAdapter, error), calculatePageHeight(getLoadingMode()));
            }

            @Override
            public void onStatusDetail(LoadState adapter, int code, int error, int message) {
                showRetryView(message);
            }

            @Override
            public void onData(LoadState adapter, JSONObject jsonObject, int message) {
                handleResponse(adapter, jsonObject, message);
            }
        }, httpAdapter, isCacheEnabled(), getActivity(), getRootView(), calculatePageHeight(getLoadingMode()), R.id.core_base_view);
    }

    /**
     * Builds the content view in mode 1 with no rows. Load more is off and, when extra is null,
     * the adapter shows the tap-to-reload empty view.
     */
    public void showRetryView(int message) {
        DialogApi.showInContainer(getActivity(), getRootView(), message,
                () -> buildContentView(null, 1), calculatePageHeight(getLoadingMode()));
    }

    @Override
    protected void lazyLoad() {
        // Mode 3 marks the first load, so handleResponse builds the whole content view from the
        // answer.
        requestPage(3);
    }

    /**
     * Before the first content view exists this does nothing. Afterwards it resets paging, and on
     * success it replaces the rows in place through mode 4. Its start, failure and finish
     * callbacks do nothing.
     */
    public void reloadFloatingData() {
        if (items == null || adapter == null) return;
        resetPaging();
        LoadingApi.requestInternal(createRequest(pageKey, pageSize, page), new LoadingCallback() {
            @Override
            public void onStart2(LoadState httpAdapter) {

            }

            @Override
            public void onFailure(LoadState httpAdapter, int message) {

            }

            @Override
            public void onSuccess(LoadState httpAdapter, JSONObject jsonObject) {
                handleResponse(httpAdapter, jsonObject, 0);
            }

            @Override
            public void onFinish(LoadState httpAdapter) {

            }
        }, buildAdapter(4), isCacheEnabled(), getActivity());
    }

    /**
     * Adds the no-more footer only when the adapter has no footer yet, so repeated calls add one
     * footer at most.
     */
    public void lazyLoadIfVisible() {
        //列表没有数据的提示
        if (adapter.getFooterLayoutCount() <= 0) {
            View view = LinearLayout.inflate(getContext(), R.layout.item_footer_nothing, null);
            ((TextView) view.findViewById(R.id.tv_footer_nothing)).setText(getNothingTextRes());
            adapter.addFooterView(view);
        }
    }

    /**
     * Tapping anywhere in the container reruns refreshPage, which restarts paging from page 1.
     */
    public View buildEmptyView() {
        final View inflate = View.inflate(getContext(), R.layout.page_nodata, null);
        LinearLayout ll_container = inflate.findViewById(R.id.page_nodata_ll);//这里是容器布局
        ClickFilter_Tool.setClickFilter_Listener(ll_container, (v) -> {
            refreshPage();
        });
        ((ImageView) inflate.findViewById(R.id.iv_nodata_msg)).setImageResource(getEmptyImageRes());
        ((TextView) inflate.findViewById(R.id.tv_nodata_msg)).setText(getEmptyTextRes());
        ((TextView) inflate.findViewById(R.id.tv_nodata_hint)).setText(R.string.http_msg_click_screen);
        return inflate;
    }

    /**
     * Replaces the page after a failed request with a refresh layout whose list holds only the
     * empty view.
     */
    private View buildErrorView(LoadState adapter, int error) {
        View root = View.inflate(getContext(), getRefreshLayoutRes(), null);//容器baseContainer
        ((ImageView) root.findViewById(R.id.iv_placed_top)).setVisibility(View.GONE);
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.refreshLayout);//容器（内容根布局）

        // With shouldShowLoadingDialog, the loading flag is set and refresh stays enabled;
        // otherwise pulling is turned off.
        if (shouldShowLoadingDialog()) setLoading(true);
        else refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        AppUtils.setupRefreshHeaderFooter(refreshLayout, getActivity());

        // Pulling on this page sends no request. It only logs and schedules refreshLayout.finishRefresh one
        // second later. Tapping the empty view is what reloads.
        refreshLayout.setOnRefreshListener(refreshLayoutext -> {
            Logger.logVerbose("empty_netWorkFail_RefreshLayout");
            ThreadUtils.postDelayed(refreshLayout::finishRefresh, 1000);
        });

        //内容为空时
        final View inflate = View.inflate(getContext(), R.layout.page_nodata, null);
        int image = getEmptyImageRes();
        int message = adapter.getPageNumber();
        // Error 1 shows the no-wifi image with the network-fail text, 2 the empty-data image with
        // the JSON-fail text, and 0 the no-wifi image with the http_wifi_nothing text. Any other
        // value keeps getEmptyImageRes and the text from getPageNumber.
        switch (error) {
            case 1:
                image = R.mipmap.empty_nowifi;
                message = R.string.http_network_fail;
                break;
            case 2:
                image = R.mipmap.empty_data;
                message = R.string.http_json_fail;
                break;
            case 0:
                image = R.mipmap.empty_nowifi;
                message = R.string.http_wifi_nothing;
        }

        LinearLayout ll_container = inflate.findViewById(R.id.page_nodata_ll);//这里是容器布局
        ClickFilter_Tool.setClickFilter_Listener(ll_container, (v) -> {
            refreshPage();
        });
        ((ImageView) inflate.findViewById(R.id.iv_nodata_msg)).setImageResource(image);
        ((TextView) inflate.findViewById(R.id.tv_nodata_msg)).setText(message);
        ((TextView) inflate.findViewById(R.id.tv_nodata_hint)).setText(R.string.http_msg_click_screen);

        RecyclerView mRecyclerView = root.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A separate EmptyAdapter exists only to host the empty view; the adapter field is not
        // touched.
        BaseQuickAdapter<String, BaseViewHolder> emptyAdapter = new EmptyAdapter();
        emptyAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(emptyAdapter);
        emptyAdapter.setEmptyView(inflate);
        return root;
    }

    protected void onItemClick(View view, int position) {

    }

    protected void onItemLongClick(View view,int position) {

    }

    public void onItemChildClick(View view, int position) {
        //子控件被单击
        System.out.println("view ->"+view.getId()+";position ->"+position);
    }

    /**
     * Handles load-more answers (mode 1). A non-empty array is appended and advances the page even
     * when it holds fewer than pageSize rows; an empty or null array ends paging with the footer.
     * Unlike replaceData, any data mode other than 9999 parses row by row here.
     */
    protected void onMessageEvent(@Nullable JSONArray jsonArray) {
        if (!AppUtils.isEmptyList(jsonArray)) {
            if (getDataMode() != 9999) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    T entity = parseItem(jsonArray.getJSONObject(i));
                    if (entity != null) {
                        items.add(entity);
                    } else {
                        Logger.logDebug("getEntity=" + i);
                    }
                }
            } else {
                parseGroupedData(jsonArray);
            }
            advancePage();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadmore(false);
            lazyLoadIfVisible();
        }
    }

    public void parseGroupedData(JSONArray jsonArray) {

    }

    /**
     * Keeps the order the requests rely on: page and key reset, pageSize fixed from getPageSize,
     * then the loading view shown.
     */
    @Override
    protected void initData() {

        resetPaging();
        pageSize = getPageSize();
        showLoadingDialog();
    }

    /**
     * A non-positive getLoadingTextRes falls back to the default loading text.
     */
    private void showLoadingDialog() {
        int dialogFrame = getLoadingMode();

        DialogApi.showInContainer(getActivity(), getRootView(), R.id.core_base_view, () -> {
            View loadingView = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
            TextView loadTv = loadingView.findViewById(R.id.load_tv_anim);
            loadTv.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            if (getLoadingTextRes() <= 0) loadTv.setText(R.string.http_msg_loading);
            else loadTv.setText(getLoadingTextRes());
            return loadingView;
        }, calculatePageHeight(dialogFrame));
    }

    /**
     * 处理list参数
     */
    protected void handleResponse(LoadState adapter, JSONObject body, int message) {
        // When the body has no data key, both stay null, and every branch then treats the answer
        // as an empty page.
        JSONArray jsonArray = null;
        JSONObject jsonExtra = null;
        if (body.containsKey("data")) {
            if (getDataKey() != null) {
                jsonExtra = body.getJSONObject("data");
                if (jsonExtra != null) jsonArray = jsonExtra.getJSONArray(getDataKey());
            } else {
                jsonArray = body.getJSONArray("data");
            }
        }
        // 0 = pull refresh, 4 = reloadFloatingData, 1 = load more from the footer, 2 = refreshPage, 3 =
        // first lazy load.
        switch ((int) adapter.getData()) {
            case 0:
            case 4:
                // extra is only replaced when data parsed as an object; otherwise the previous
                // header data is kept and rebound.
                if (getDataKey() != null && jsonExtra != null) extra = parseExtra(jsonExtra);
                resetHeader();
                replaceData(jsonArray);
                break;
            case 1:
                onMessageEvent(jsonArray);
                break;
            case 2:
            case 3:
                if (getDataKey() != null && jsonExtra != null) extra = parseExtra(jsonExtra);
                // An answer counts as empty only when there is also no header data; otherwise the
                // content view is built so the header can show.
                if (AppUtils.isEmptyList(jsonArray) && extra == null) {
                    showRetryView(message);
                } else {
                    // Copied to an effectively final local so the lambda can capture it.
                    JSONArray finalJsonArray = jsonArray;
                    DialogApi.showInContainer(getActivity(), getRootView(), message,
                            () -> inflateContentView(finalJsonArray), -1);
                }
                break;
            default:
                break;
        }
    }

    protected View inflateContentView(JSONArray jsonArray) {
        return buildContentView(jsonArray, 0);
    }

    /**
     * Mode 0 builds the normal list from the rows and mode 1 the no-data variant. Items, adapter
     * and listeners are recreated and paging advances once, so each call discards the previous
     * list state.
     */
    protected View buildContentView(JSONArray jsonArray, int mode) {

        if (jsonArray == null) jsonArray = new JSONArray();
        items = new ArrayList<>();

        if (getDataMode() <= 1) {
            for (int i = 0; i < jsonArray.size(); i++) {
                T entity = parseItem(jsonArray.getJSONObject(i));
                if (entity != null) {
                    items.add(entity);
                } else {
                    Logger.logDebug("getEntity=" + i);
                }
            }
        } else {
            parseGroupedData(jsonArray);
        }

        advancePage();
        View root = View.inflate(getContext(), getRefreshLayoutRes(), null);
        ImageView iv_placed_top = root.findViewById(R.id.iv_placed_top);
        iv_placed_top.setVisibility(View.GONE);
        // Runs only for the normal list, before the views below are looked up.
        if (mode == 0) onViewInflated(root);

        refreshLayout = root.findViewById(R.id.refreshLayout);//容器（内容根布局）
        AppUtils.setupRefreshHeaderFooter(refreshLayout, getActivity());

        refreshLayout.setEnableRefresh(isRefreshEnabled());//可下拉刷新
        // Cleared on every build so a new content view accepts pull refresh again.
        setLoading(false);
        refreshLayout.setEnableLoadmore(isLoadMoreEnabled());
        refreshLayout.setEnableAutoLoadmore(true);

        refreshLayout.setOnRefreshListener(refreshLayoutExt -> {
            // A pull while refresh is disabled or a load is running sends no request. It only logs
            // and schedules refreshLayout.finishRefresh one second later.
            if (!isRefreshDisabled() && !isLoading()) {
                // Paging is reset only once the answer arrives, so a failed refresh keeps it.
                LoadingApi.requestInternal(createRequest(null, pageSize, FIRST_PAGE),
                        new HidingLoadCallback(this), buildAdapter(0),
                        isCacheEnabled(), getActivity());
            } else {
                Logger.logVerbose("empty_mRefreshView");
                ThreadUtils.postDelayed(() -> refreshLayout.finishRefresh(), 1000);
            }
        });

        // Load more sends the current pageKey and page in mode 1, and the answer is appended
        // through onMessageEvent.
        refreshLayout.setOnLoadmoreListener(refreshLayoutExt -> {
            LoadingApi.requestInternal(createRequest(pageKey, pageSize, page),
                    new ShowingLoadCallback(this), buildAdapter(1),
                    isCacheEnabled(), getActivity());
        });

        RecyclerView mRecyclerView = root.findViewById(R.id.recyclerView);//容器内容布局
        mRecyclerView.setHasFixedSize(true);
        if (getSpanCount() <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//线性manager
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));//网格manager
        }

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                bindAndRegister(view);
            }
        });

        adapter = (E) createAdapter();

        // In mode 1, load more is always off. Without header data the adapter is bound early so it
        // can show the empty view, and pulling is allowed or disabled as in buildErrorView.
        if (mode == 1) {
            refreshLayout.setEnableLoadmore(false);
            if (extra == null) {
                if (shouldShowLoadingDialog()) setLoading(true);
                else refreshLayout.setEnableRefresh(false);
                adapter.bindToRecyclerView(mRecyclerView);
                adapter.setEmptyView(getEmptyView());
            }
        }

        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(3);

        // Each listener keeps its own slot in lastClickTimes, and a press within 300 ms of the
        // last accepted one of the same kind is logged and dropped. Example: clicks at 1000 and
        // 1200 ms run only the first, and one at 1350 ms runs.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            //item被单击
            long duration = System.currentTimeMillis() - lastClickTimes[0];
            if (duration >= 300){
                onItemClick(view,position);
                lastClickTimes[0] = System.currentTimeMillis();
            }else{
                Logger.logError("基类列表 -> 重复点击");
            }
        });

        adapter.setOnItemLongClickListener((baseAdapter,view,position)->{
            //item被长按
            long duration = System.currentTimeMillis() - lastClickTimes[1];
            if (duration >= 300){
                onItemLongClick(view,position);
                lastClickTimes[1] = System.currentTimeMillis();
            }else{
                Logger.logError("基类列表 -> 重复长按");
            }
            // Returning false leaves the long press unconsumed.
            return false;

        });

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            //子控件被单击
            long duration = System.currentTimeMillis() - lastClickTimes[2];
            if (duration >= 300){
                onItemChildClick(view,position);
                lastClickTimes[2] = System.currentTimeMillis();
            }else{
                Logger.logError("基类列表 -> 子控件重复点击");
            }
        });

        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The button was set to GONE above, so this only takes effect if something makes it
        // visible again.
        ClickFilter_Tool.setClickFilter_Listener(iv_placed_top, (v) -> {
            mRecyclerView.smoothScrollToPosition(0);
        });

        resetHeader();
        // Uses the raw array size, not the parsed items, so rows dropped by parseItem still count
        // toward a full page. Example with pageSize 15: 15 rows keep load more on; 10 rows turn it
        // off and add the no-more footer.
        if (mode == 0 && jsonArray.size() < pageSize && getDataMode() != 9999) {
            refreshLayout.setEnableLoadmore(false);
            lazyLoadIfVisible();
        }

        return root;
    }


}
