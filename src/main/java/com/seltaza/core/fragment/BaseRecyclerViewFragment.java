/*
 * A paged list fragment base class that loads JSON from a Retrofit call, turns each item into an
 * entity, and shows the results in a RecyclerView wrapped in a SmartRefreshLayout. On first show,
 * initLayout puts a loading view into the container, and lazyLoad then asks for page one. On
 * success, parseSuccessData either rebuilds the whole list view through getRecyclerView or updates
 * the existing list through RefreshParserData or MoreParserData, depending on the HttpMsg tag. The
 * paging state in page and lastId advances in page_add and is reset in init_parameter, and both
 * the refresh and load-more listeners read and write it. Subclasses supply the call, adapter,
 * entity parsing and head data by overriding the hooks that return null or defaults here.
 */
package com.seltaza.core.fragment;

import android.view.View;
import com.seltaza.utils.ThreadUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.adapter.Adapter_Empty;
import com.seltaza.debug.Console;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_task.IParse_Container;
import com.seltaza.retrofit_api.common_task.IParse_Floating;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Container;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Floating;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PageTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * T is the list entity type, E the adapter, and H the header data type parsed from the "data"
 * object when getTagList is non-null.
 */
public class BaseRecyclerViewFragment<T, E extends BaseQuickAdapter, H> extends BaseFragment {
    private static final int DEFAULT_NUM = 1;
    //刷新头
    protected SmartRefreshLayout mRefreshView;
    /**
     * Replaced by getAdapter on every getRecyclerView call, so it points at the adapter of the
     * view that was built most recently.
     */
    protected E adapterRecyclerView;
    /**
     * Set to a new list on each full rebuild, cleared on refresh and appended on load-more; it is
     * null until the first successful load.
     */
    protected ArrayList<T> listData;
    //头布局数据
    protected H headData;
    /**
     * The cursor passed to getCallAPI; it is null for a first page and is otherwise taken from
     * getLastId after each page is applied.
     */
    private String lastId;
    /**
     * The next page number to request; it starts at DEFAULT_NUM and is increased by page_add once
     * a page has been applied.
     */
    private int page = DEFAULT_NUM;
    /**
     * Overwritten by getLimit in initLayout; a response with at least this many items is taken to
     * mean more pages may follow.
     */
    private int limit = 12;
    /**
     * Time of the last accepted item click, long click and child click, in that order, used to
     * drop repeats within 300 ms.
     */
    private long[] last_click = {0, 0, 0};

    protected void onItemClick_RecyclerView(View view, int position) {

    }

    protected void onItemLongClick_RecyclerView(View view, int position) {

    }

    /**
     * A value of 1 or less gives a LinearLayoutManager, and anything larger gives a
     * GridLayoutManager with that many columns.
     */
    public int getSpanCount() {
        //默认线性布局
        return -1;
    }

    protected void initHeadView(H headData) {

    }

    public void initCustomView(View view) {

    }

    public int getLoadingMsgId() {
        return R.string.http_msg_loading;
    }

    public int getNothingId() {
        return R.string.http_msg_nothing;
    }

    public int getErrorMsgId() {
        return R.string.http_no_data;
    }

    public int getErrorDrawableId() {
        return R.mipmap.empty_data;
    }

    public boolean isRefreshGesture() {
        return true;
    }

    /**
     * When true, an empty or failed page keeps pull-to-refresh enabled but marks emptyRefresh, so
     * the gesture only animates and requests nothing.
     */
    public boolean isLinkage() {
        return false;
    }

    /**
     * When true, the list's refresh listener never calls the server and just finishes the refresh
     * after one second.
     */
    public boolean isRefreshEmpty() {
        return false;
    }

    /**
     * 是否使用缓存
     */
    protected boolean isUseCache() {
        return false;
    }

    public void onItemChildClick_RecyclerView(View view, int position) {
        System.out.println("view ->" + view.getId() + ";position ->" + position);
    }

    protected int getLoadingStatus() {
        return 0;
    }

    public int getRecyclerViewRes() {
        return R.layout.core_smart_refreshview;
    }

    public boolean isEmptyRefresh() {
        return emptyRefresh;
    }

    public void setEmptyRefresh(boolean emptyRefresh) {
        this.emptyRefresh = emptyRefresh;
    }

    /**
     * Set to true by the empty and network-fail pages under isLinkage, and reset to false whenever
     * a normal list view is built.
     */
    private boolean emptyRefresh;

    /**
     * Tapping the message area calls reloadData, which resets paging and reloads the whole
     * container.
     */
    public View getEmptyView() {
        View nodata_view = View.inflate(getContext(), R.layout.page_nodata, null);
        LinearLayout linear = nodata_view.findViewById(R.id.page_nodata_ll);
        ClickFilter_Tool.setClickFilter_Listener(linear, view -> reloadData());
        ((ImageView) nodata_view.findViewById(R.id.iv_nodata_msg)).setImageResource(getErrorDrawableId());
        ((TextView) nodata_view.findViewById(R.id.tv_nodata_msg)).setText(getErrorMsgId());
        ((TextView) nodata_view.findViewById(R.id.tv_nodata_hint)).setText(R.string.http_msg_click_screen);
        return nodata_view;
    }

    /**
     * Puts paging back on the first page with no cursor; it must run before any request that is
     * meant to start again from page one.
     */
    private void init_parameter() {
        page = DEFAULT_NUM;
        lastId = null;
    }

    /**
     * The tag is what parseSuccessData switches on: 0 is pull refresh, 1 is load more, 2 is a full
     * reload, 3 is the first lazy load, and 4 is a floating reload.
     */
    private HttpMsg getMsg(int msg_tag) {
        HttpMsg msg = new HttpMsg(getLoadingMsgId(), 0, getURL());
        msg.setErrorMsgId(getErrorMsgId());
        msg.setMsgTag(msg_tag);
        return msg;
    }

    /**
     * Runs after a page has been applied, so getLastId can read the newest listData when it builds
     * the cursor for the next request.
     */
    private void page_add() {
        page++;
        if (!listData.isEmpty()) {
            lastId = getLastId();
        }
    }

    /**
     * Replaces the list contents in place. With limit 12, a response of 12 items removes any
     * footer, turns load-more on and moves page from 1 to 2. A response of 5 items turns load-more
     * off and adds the end footer, unless getListDataHead is 9999, which keeps paging on. An empty
     * response only clears the list.
     */
    protected void RefreshParserData(JSONArray dataArray) {
        if (dataArray == null) dataArray = new JSONArray();
        listData.clear();
        // A container type of 1 or less maps each JSON object through getEntity and skips nulls;
        // larger types hand the whole array to addListData.
        if (getListDataHead() <= 1) {
            for (int i = 0; i < dataArray.size(); i++) {
                T entity = getEntity(dataArray.getJSONObject(i));
                if (entity != null) {
                    listData.add(entity);
                } else {
                    Console.print_fragment("getEntity=" + i);
                }
            }
        } else {
            addListData(dataArray);
        }
        // 隐藏多余的刷新
        if (dataArray.size() >= limit) {
            if (adapterRecyclerView.getFooterLayoutCount() > 0) {
                adapterRecyclerView.removeAllFooterView();
            }
            if (!mRefreshView.isEnableLoadmore()) {
                mRefreshView.setEnableLoadmore(true);
            }
            page_add();
        } else if (dataArray.size() > 0) {
            // The value 9999 marks a response that is not paged, so a short page still leaves
            // load-more enabled.
            if (getListDataHead() != 9999) {
                mRefreshView.setEnableLoadmore(false);
                addFooterView();
            } else {
                // 代表返回的数据不分页+判断是否需要加载更多
                if (adapterRecyclerView.getFooterLayoutCount() > 0) {
                    adapterRecyclerView.removeAllFooterView();
                }
                if (!mRefreshView.isEnableLoadmore()) {
                    mRefreshView.setEnableLoadmore(true);
                }
                page_add();
            }
        }
        adapterRecyclerView.notifyDataSetChanged();
    }

    /**
     * An empty or null array ends paging by turning load-more off and adding the footer. A
     * non-empty page of any size is appended and advances page, so paging stops only when a later
     * request comes back empty.
     */
    protected void MoreParserData(JSONArray dataArray) {
        if (PageTools.arrayJsonEmpty(dataArray)) {
            mRefreshView.setEnableLoadmore(false);
            addFooterView();
            return;
        }
        // Unlike RefreshParserData, only the value 9999 sends the array to addListData here, and
        // every other container type goes through getEntity.
        if (getListDataHead() != 9999) {
            for (int i = 0; i < dataArray.size(); i++) {
                T entity = getEntity(dataArray.getJSONObject(i));
                if (entity != null) {
                    listData.add(entity);
                } else {
                    Console.print_fragment("getEntity=" + i);
                }
            }
        } else {
            addListData(dataArray);
        }
        page_add();
        adapterRecyclerView.notifyDataSetChanged();
    }

    /**
     * The list comes from "data" directly, or from the key named by getTagList inside a "data"
     * object, which also supplies the head data. A missing "data" key leaves dataArray null, and
     * each branch treats that the same as an empty array.
     */
    protected void parseSuccessData(HttpMsg msg, JSONObject jsonObject, int contentID) {
        JSONObject headObject = null;
        JSONArray dataArray = null;
        if (jsonObject.containsKey("data")) {
            if (getTagList() != null) {
                headObject = jsonObject.getJSONObject("data");
                if (headObject != null) dataArray = headObject.getJSONArray(getTagList());
            } else {
                dataArray = jsonObject.getJSONArray("data");
            }
        }
        switch ((int) msg.getMsgTag()) {
            // Load more appends to the existing list without touching the header.
            case 1:
                MoreParserData(dataArray);
                break;
            // Pull refresh and floating reload keep the current views and update the header and
            // list in place.
            case 0:
            case 4:
                if (getTagList() != null && headObject != null) {
                    headData = getHeadData(headObject);
                }
                bindHeaderData();
                RefreshParserData(dataArray);
                break;
            // A full reload and the first load swap a new list view, or the no-data view, into the
            // container identified by contentID.
            case 2:
            case 3:
                if (getTagList() != null && headObject != null) {
                    headData = getHeadData(headObject);
                }
                // The no-data view is used only when there are no items and no head data,
                // including head data kept from an earlier load.
                if (PageTools.arrayJsonEmpty(dataArray) && headData == null) {
                    parseNoDataByJson(contentID);
                } else {
                    // dataArray is reassigned above, so the lambda needs this effectively final
                    // copy to capture it.
                    JSONArray finalDataArray = dataArray;
                    RetrofitTask_Container.load_Container(getActivity(), getContentView(), contentID, () -> getRecyclerView(finalDataArray), -1);
                }
                break;
        }
    }

    /**
     * Header views are removed before initHeadView runs so that repeated refreshes start from an
     * adapter with no header.
     */
    private void bindHeaderData() {
        if (headData != null) {
            if (adapterRecyclerView.getHeaderLayoutCount() > 0) {
                adapterRecyclerView.removeAllHeaderView();
            }
            initHeadView(headData);
        }
    }

    /**
     * Builds the list view in mode 1, the empty state, with a null array, so the page shows the
     * empty view and can still show a header.
     */
    public void parseNoDataByJson(int contentID) {
        RetrofitTask_Container.load_Container(getActivity(), getContentView(), contentID, () -> getRecyclerView(null, 1), getParamsH(getLoadingStatus()));
    }

    private View getNoDataView() {
        return getEmptyView();
    }

    /**
     * Builds a standalone copy of the list layout with its own empty adapter, leaving mRefreshView
     * and adapterRecyclerView untouched. The mode is the status from onNetworkFail: 0 shows the
     * no-Wi-Fi message, 1 a network failure, 2 a JSON failure, and any other value keeps the
     * message's error text with getErrorDrawableId.
     */
    private View getNetworkFail(HttpMsg msg, int mode) {
        View netWorkFail = View.inflate(getContext(), getRecyclerViewRes(), null);
        ImageView iv_placed_top = netWorkFail.findViewById(R.id.iv_placed_top);
        iv_placed_top.setVisibility(View.GONE);
        SmartRefreshLayout mRefreshView_Empty = netWorkFail.findViewById(R.id.refreshLayout);
        if (isLinkage()) {
            setEmptyRefresh(true);
        } else {
            mRefreshView_Empty.setEnableRefresh(false);
        }
        mRefreshView_Empty.setEnableLoadmore(false);
        PageTools.configSmartRefresh(mRefreshView_Empty, getActivity());
        // The refresh gesture on this page only plays and ends after one second; retrying is done
        // by tapping the message, which calls reloadData.
        mRefreshView_Empty.setOnRefreshListener(refreshLayout -> {
            Console.print_sms_receiver("empty_netWorkFail_RefreshLayout");
            ThreadUtils.postDelayed(() -> mRefreshView_Empty.finishRefresh(), 1000);
        });
        View nodata_view = View.inflate(getContext(), R.layout.page_nodata, null);
        int drawable = getErrorDrawableId();
        int msgRes = msg.getErrorMsgId();
        switch (mode) {
            case 0:
                msgRes = R.string.http_wifi_nothing;
                drawable = R.mipmap.empty_nowifi;
                break;
            case 1:
                msgRes = R.string.http_network_fail;
                drawable = R.mipmap.empty_nowifi;
                break;
            case 2:
                drawable = R.mipmap.empty_data;
                msgRes = R.string.http_json_fail;
                break;
        }
        LinearLayout linear = nodata_view.findViewById(R.id.page_nodata_ll);
        ClickFilter_Tool.setClickFilter_Listener(linear, view -> reloadData());
        ((ImageView) nodata_view.findViewById(R.id.iv_nodata_msg)).setImageResource(drawable);
        ((TextView) nodata_view.findViewById(R.id.tv_nodata_msg)).setText(msgRes);
        ((TextView) nodata_view.findViewById(R.id.tv_nodata_hint)).setText(R.string.http_msg_click_screen);
        // The failure message is shown as the empty view of an Adapter_Empty, so it fills the list
        // area inside the refresh layout.
        RecyclerView recyclerview_empty = netWorkFail.findViewById(R.id.recyclerView);
        recyclerview_empty.setHasFixedSize(true);
        recyclerview_empty.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter_Empty br = new Adapter_Empty();
        br.bindToRecyclerView(recyclerview_empty);
        recyclerview_empty.setAdapter(br);
        br.setEmptyView(nodata_view);
        return netWorkFail;
    }

    protected View getRecyclerView(JSONArray dataArray) {
        return getRecyclerView(dataArray, 0);
    }

    /**
     * Mode 0 builds a normal list and mode 1 the empty state. The list is filled the same way as
     * in RefreshParserData, then page_add runs even for empty data, so a first build moves page
     * from 1 to 2 before any load-more.
     */
    protected View getRecyclerView(JSONArray dataArray, int mode) {
        if (dataArray == null) dataArray = new JSONArray();
        listData = new ArrayList<>();
        if (getListDataHead() <= 1) {
            for (int i = 0; i < dataArray.size(); i++) {
                T entity = getEntity(dataArray.getJSONObject(i));
                if (entity != null) {
                    listData.add(entity);
                } else {
                    Console.print_fragment("getEntity=" + i);
                }
            }
        } else {
            addListData(dataArray);
        }
        // 页码先加1
        page_add();
        View recyclerView = View.inflate(getContext(), getRecyclerViewRes(), null);
        ImageView iv_placed_top = recyclerView.findViewById(R.id.iv_placed_top);
        iv_placed_top.setVisibility(View.GONE);
        // Custom view setup is skipped for the empty-state layout.
        if (mode == 0) {
            initCustomView(recyclerView);
        }
        mRefreshView = recyclerView.findViewById(R.id.refreshLayout);
        PageTools.configSmartRefresh(mRefreshView, getActivity());
        mRefreshView.setEnableRefresh(isRefreshGesture());
        // A newly built list clears any empty-refresh flag left by an earlier empty or failure
        // page, so pull-to-refresh calls the server again.
        setEmptyRefresh(false);
        mRefreshView.setEnableLoadmore(isCanLoadMore());
        mRefreshView.setEnableAutoLoadmore(true);
        mRefreshView.setOnRefreshListener(refreshLayout -> {
            // The paging state is reset inside the callback rather than here, so a failed refresh
            // keeps the old page and lastId for load-more.
            if (!isRefreshEmpty() && !isEmptyRefresh()) {
                // The refresh asks for the first page with no lastId; paging state is reset only
                // once a response arrives.
                RetrofitTask_Floating.getServerData(getCallAPI(null, limit, DEFAULT_NUM), new IParse_Floating() {
                    @Override
                    public void resultDataByJson(HttpMsg msg, JSONObject jsonObject) {
                        mRefreshView.finishRefresh();
                        init_parameter();
                        parseSuccessData(msg, jsonObject, 0);
                    }

                    @Override
                    public void errorMessage(HttpMsg msg, int status) {

                    }

                    @Override
                    public void loading_PageFloat(HttpMsg msg) {

                    }

                    @Override
                    public void close_PageFloat(HttpMsg msg) {
                        mRefreshView.finishRefresh();
                    }
                }, getMsg(0), isUseCache(), getActivity());
            } else {
                Console.print_sms_receiver("empty_mRefreshView");
                ThreadUtils.postDelayed(() -> mRefreshView.finishRefresh(), 1000);
            }
        });
        // The lambda reads lastId and page each time it fires, so every load-more sends the values
        // left by the previous page_add.
        mRefreshView.setOnLoadmoreListener(refreshLayout -> RetrofitTask_Floating.getServerData(getCallAPI(lastId, limit, page), new IParse_Floating() {
            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject jsonObject) {
                mRefreshView.finishLoadmore();
                parseSuccessData(msg, jsonObject, 0);
            }

            @Override
            public void errorMessage(HttpMsg msg, int status) {

            }

            @Override
            public void loading_PageFloat(HttpMsg msg) {

            }

            @Override
            public void close_PageFloat(HttpMsg msg) {
                mRefreshView.finishLoadmore();
            }
        }, getMsg(1), isUseCache(), getActivity()));

        RecyclerView pageRecyclerView = recyclerView.findViewById(R.id.recyclerView);
        pageRecyclerView.setHasFixedSize(true);
        // The default getSpanCount of -1 gives a vertical linear list.
        if (getSpanCount() <= 1) {
            pageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            pageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));
        }
        pageRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                base_onChildViewDetachedFromWindow(view);
            }
        });
        // getAdapter must return an adapter here, because every call below dereferences it.
        adapterRecyclerView = getAdapter();
        // In empty-state mode with no head data, paging is turned off and the no-data view becomes
        // the adapter's empty view; with head data, the header alone is shown.
        if (mode == 1) {
            mRefreshView.setEnableLoadmore(false);
            if (headData == null) {
                if (isLinkage()) {
                    setEmptyRefresh(true);
                } else {
                    mRefreshView.setEnableRefresh(false);
                }
                adapterRecyclerView.bindToRecyclerView(pageRecyclerView);
                adapterRecyclerView.setEmptyView(getNoDataView());
            }
        }
        //动画只在第一次加载的时候
        adapterRecyclerView.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterRecyclerView.isFirstOnly(true);
        adapterRecyclerView.setNotDoAnimationCount(3);
        adapterRecyclerView.setOnItemClickListener((adapter, view, position) -> {
            // Each of the three listeners debounces separately with its own slot in last_click, so
            // an item click does not block a child click.
            if (System.currentTimeMillis() - last_click[0] >= 300) {
                onItemClick_RecyclerView(view, position);
                last_click[0] = System.currentTimeMillis();
            } else
                Console.println_default("基类列表 -> 重复点击");
        });
        adapterRecyclerView.setOnItemLongClickListener((adapter, view, position) -> {
            if (System.currentTimeMillis() - last_click[1] >= 300) {
                onItemLongClick_RecyclerView(view, position);
                last_click[1] = System.currentTimeMillis();
            } else
                Console.println_default("基类列表 -> 重复长按");
            return false;
        });
        adapterRecyclerView.setOnItemChildClickListener((adapter, view, position) -> {
            if (System.currentTimeMillis() - last_click[2] >= 300) {
                onItemChildClick_RecyclerView(view, position);
                last_click[2] = System.currentTimeMillis();
            } else
                Console.println_default("基类列表 -> 子控件重复点击");
        });
        pageRecyclerView.setAdapter(adapterRecyclerView);
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The scroll-to-top image is hidden above but is still wired to scroll back to the first
        // item if a subclass shows it.
        ClickFilter_Tool.setClickFilter_Listener(iv_placed_top, view -> pageRecyclerView.smoothScrollToPosition(0));
        // Runs after the adapter is attached so that head data parsed before the rebuild is shown
        // in the new list.
        bindHeaderData();
        // A short first page, for example 5 items with limit 12, ends paging right away with the
        // footer; 9999 lists and the empty-state mode are left alone.
        if (mode == 0 && dataArray.size() < limit && getListDataHead() != 9999) {
            mRefreshView.setEnableLoadmore(false);
            addFooterView();
        }
        return recyclerView;
    }

    /**
     * The footer count check keeps repeated calls from stacking several end-of-list footers.
     */
    public void addFooterView() {
        if (adapterRecyclerView.getFooterLayoutCount() <= 0) {
            View foot = LinearLayout.inflate(getContext(), R.layout.item_footer_nothing, null);
            ((TextView) foot.findViewById(R.id.tv_footer_nothing)).setText(getNothingId());
            adapterRecyclerView.addFooterView(foot);
        }
    }

    /**
     * 是否可以加载更多
     */
    public boolean isCanLoadMore() {
        return true;
    }

    /**
     * Runs each time a row view detaches from the RecyclerView.
     */
    public void base_onChildViewDetachedFromWindow(View view) {
        System.out.println(view.getId());
        //重写此处可释放资源
    }

    /**
     * 每页条数
     *
     * @return 每页条数
     */
    public int getLimit() {
        // Read once in initLayout to set limit, so overriding it changes the page size of every
        // request.
        return 12;
    }

    /**
     * 列表的容器类型
     *
     * @return 类型，大于1时由addListData解析数据
     */
    public int getListDataHead() {
        // Values of 1 or less let getEntity parse items one by one; larger values need
        // addListData, and 9999 also keeps paging on for short responses.
        return -1;
    }

    /**
     * 返回唯一id
     *
     * @return 唯一id
     */
    public String getLastId() {
        // Called by page_add only when listData is not empty, and its result becomes the cursor
        // for the next getCallAPI.
        return null;
    }

    /**
     * 添加新数据
     */
    public void addListData(JSONArray dataArray) {

    }

    public E getAdapter() {
        return null;
    }

    public String getTagList() {
        return null;
    }

    public H getHeadData(JSONObject headObject) {
        return null;
    }

    public T getEntity(JSONObject jo) {
        return null;
    }

    public String getURL() {
        return null;
    }

    /**
     * Called with the current lastId, limit and page for every request; the refresh listener
     * passes a null lastId and DEFAULT_NUM.
     */
    public Call<String> getCallAPI(String lastId, int limit, int page) {
        return null;
    }

    /**
     * Reloads page one in place using tag 4, keeping the current views; it does nothing until a
     * list view has been built.
     */
    public void reloadFloatingData() {
        if (listData == null || adapterRecyclerView == null) return;
        init_parameter();
        RetrofitTask_Floating.getServerData(getCallAPI(lastId, limit, page), new IParse_Floating() {
            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject jsonObject) {
                parseSuccessData(msg, jsonObject, 0);
            }

            @Override
            public void errorMessage(HttpMsg msg, int status) {

            }

            @Override
            public void loading_PageFloat(HttpMsg msg) {

            }

            @Override
            public void close_PageFloat(HttpMsg msg) {

            }
        }, getMsg(4), isUseCache(), getActivity());
    }

    /**
     * Resets paging and reloads the whole container with tag 2, so the response replaces the
     * current view in R.id.core_base_view.
     */
    public void reloadData() {
        init_parameter();
        HttpMsg msg = getMsg(2);
        RetrofitTask_Container.getServerData(getCallAPI(lastId, limit, page), new IParse_Container() {
            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject jsonObject, int contentID) {
                parseSuccessData(msg, jsonObject, contentID);
            }

            @Override
            public void noDataByJson(HttpMsg msg, int status, int contentID, int errorID) {
                parseNoDataByJson(errorID);
            }

            @Override
            public void onNetworkFail(int status, int contentID) {
                // The failure view is built with the HttpMsg of this request, so its default
                // message comes from getErrorMsgId.
                RetrofitTask_Container.load_Container(getActivity(), getContentView(), contentID,
                        () -> getNetworkFail(msg, status), getParamsH(getLoadingStatus()));
            }

            @Override
            public void loading_Container(HttpMsg msg, int contentID) {

            }
        }, msg, isUseCache(), getActivity(), getContentView(), getParamsH(getLoadingStatus()), R.id.core_base_view);
    }

    /**
     * Unlike reloadData, this does not reset paging, so it requests with whatever page and lastId
     * are current. Mode 3 also sets the page-loading layout on the message.
     */
    protected void ReloadData(int mode) {
        HttpMsg msg = getMsg(mode);
        if (mode == 3) {
            msg.setLoadingLayout(R.layout.dialog_core_page_loading);
        }
        RetrofitTask_Container.getServerData(getCallAPI(lastId, limit, page), new IParse_Container() {
            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject jsonObject, int contentID) {
                parseSuccessData(msg, jsonObject, contentID);
            }

            @Override
            public void noDataByJson(HttpMsg msg, int status, int contentID, int errorID) {
                parseNoDataByJson(errorID);
            }

            @Override
            public void onNetworkFail(int status, int contentID) {
                RetrofitTask_Container.load_Container(getActivity(), getContentView(), contentID,
                        () -> getNetworkFail(msg, status), getParamsH(getLoadingStatus()));
            }

            @Override
            public void loading_Container(HttpMsg msg, int contentID) {

            }
        }, msg, isUseCache(), getActivity(), getContentView(), getParamsH(getLoadingStatus()), R.id.core_base_view);
    }

    @Override
    protected void lazyLoad() {
        // The first data load uses tag 3, and parseSuccessData then builds the list view or the
        // no-data view into the container.
        ReloadData(3);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.core_base_container;
    }

    @Override
    protected void initLayout() {
        // Paging is reset and limit is taken from getLimit before any request is made, so the
        // first page uses the subclass page size.
        init_parameter();
        limit = getLimit();
        loadFragmentMessage();
    }

    /**
     * Puts a loading view into R.id.core_base_view until the first response replaces it.
     */
    private void loadFragmentMessage() {
        RetrofitTask_Container.load_Container(getActivity(), getContentView(), R.id.core_base_view, () -> {
            View load_view = View.inflate(getContext(), R.layout.dialog_core_page_loading, null);
            TextView page_load_message = load_view.findViewById(R.id.load_tv_anim);
            page_load_message.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            // A loading message id of zero or below falls back to the default loading text.
            if (getLoadingMsgId() <= 0) {
                page_load_message.setText(R.string.http_msg_loading);
            } else {
                page_load_message.setText(getLoadingMsgId());
            }
            return load_view;
        }, getParamsH(getLoadingStatus()));
    }
}
