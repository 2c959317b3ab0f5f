/*
 * Base fragment for paged list screens. It builds a RecyclerView from the subclass's adapter and
 * data list, filters repeated taps, and keeps the page counter and last item id that subclasses
 * use for their next request. initLayout first resets paging. It then either shows a loading view
 * inside the container layout, which is the default because setLayoutId returns it, or goes
 * straight to initLinkageUI. lazyLoad asks the subclass to load only in that container case.
 * Subclasses must set listData before page_add or initRecyclerView run, since both read it.
 */
package com.seltaza.core.page.linkage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltaza.core.fragment.BaseFragment;
import com.seltaza.debug.Console;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Container;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 基类
 */
public class Base_LinkageRecyclerViewFragment<T extends MultiItemEntity, E extends BaseQuickAdapter> extends BaseFragment {
    /**
     * Filled from getAdapter() in initRecyclerView and null before that call.
     */
    protected E adapterRecyclerView;//列表组件适配器
    protected ArrayList<T> listData;
    /**
     * Optional; it is used only when non-null, to switch off load-more.
     */
    protected ILinkageRefresh mLinkageRefresh;//刷新联动接口

    /**
     * Advances the page and, when there is data, records getLastId(); with an empty list lastId
     * keeps its previous value. Starting from page 1 after init_parameter, one call gives page 2.
     */
    protected void page_add(){
        this.page=this.page+1;
        if(!this.listData.isEmpty()){
            this.lastId=getLastId();
        }
    }
    private static final int DEFAULT_NUM=1;
    private  int page=DEFAULT_NUM;//http请求默认页数
    /**
     * With the default Integer.MAX_VALUE, the size check in initRecyclerView passes for any list
     * that fits in memory.
     */
    private int limit=Integer.MAX_VALUE;//列表页数限制，Integer.MAX_VALUE表示无限制
    private String lastId;//上页数据的lastId
    //点击事件防重：单击、长按、子控件点击的上次时间
    private long[] last_click=new long[]{(long)0,(long)0,(long)0};
    //---------------------------子类需要重写---------------------------
    protected void ReloadData(int pageIndex){

    }
    //用于子类重载列表初始化之后初始本类
    public void initLinkageUI(){
        // Reached from initLayout only when the container layout is not used, so paging moves past
        // page 1 right away.
        this.page_add();
    }
    //---------------------------组件点击事件---------------------------
    /**列表项中子控件具体点击事件，View view子childView本身（注意间接父子关系），int position数据位置。*/
    public void onItemChildClick_RecyclerView(View view, int position){
        System.out.println("view ->"+view.getId()+";position ->"+position);
    }
    /**列表项点击事件，由子类重写*/
    protected void onItemClick_RecyclerView(View view, int position){

    }
    /**列表项长按事件，由子类重写*/
    protected void onItemLongClick_RecyclerView(View view, int position){

    }
    //---------------------------子类需要重写---------------------------
    public String getLastId() {
        return null;
    }

    public int getLoadingMsgId(){
        return R.string.http_msg_loading;
    }
    public int getNothingId(){
        return R.string.http_msg_nothing;
    }
    //是否显示 嵌套Layout core_base_container
    private boolean isServerLoading(){
        // Compares the subclass's layout with the container layout; with the default setLayoutId
        // this is true.
        return this.setLayoutId()== R.layout.core_base_container;
    }
    private void init_parameter(){
        // Reset on every initLayout so a rebuilt view starts again from page 1 with no lastId.
        this.page=DEFAULT_NUM;
        this.lastId =null;
    }
    @Override
    protected void initLayout(){
        this.init_parameter();
        if(this.isServerLoading()){
            loadFragmentMessage();
        } else{
            this.initLinkageUI();
        }
    }
    private void loadFragmentMessage(){
        // The lambda builds the loading body placed into core_base_view; a getLoadingMsgId of zero
        // or less falls back to the default loading string.
        RetrofitTask_Container.load_Container(getActivity(), getContentView(),R.id.core_base_view, ()-> {
            View bodyView = View.inflate(getContext(), R.layout.dialog_core_page_loading,null);
            TextView load_tv_anim =bodyView.findViewById(R.id.load_tv_anim);
            load_tv_anim.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            if(getLoadingMsgId()<=0){
                load_tv_anim.setText(R.string.http_msg_loading);
            } else {
                load_tv_anim.setText(getLoadingMsgId());
            }
            return bodyView;
        }, getParamsH(5));
    }
    public String getTagList() {
        return null;
    }
    protected void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
//----------------------------------------BaseQuickAdapter----------------------------------------
        adapterRecyclerView = getAdapter();
        //设置动画效果
        adapterRecyclerView.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//BaseQuickAdapter.SCALEIN,ALPHAIN,SLIDEIN_RIGHT,SLIDEIN_LEFT,SLIDEIN_BOTTOM
        adapterRecyclerView.isFirstOnly(true);
        // Together with isFirstOnly, rows animate once when first shown, except the first three.
        adapterRecyclerView.setNotDoAnimationCount(3);//前n个,不执行动画
        //点击事件防重
        adapterRecyclerView.setOnItemClickListener((adapter,view1,position)->{
            // Each listener keeps its own slot in last_click, updated only when the event is
            // accepted. For example, a click at 1000 ms runs, one at 1200 ms is dropped (200 <
            // 300), and one at 1300 ms runs again.
            if((System.currentTimeMillis()-last_click[0])>=300){
                onItemClick_RecyclerView(view1, position);
                last_click[0]=System.currentTimeMillis();
            } else {
                Console.println_default("基类列表 -> 重复点击");
            }
        });
        //长按事件防重
        adapterRecyclerView.setOnItemLongClickListener((adapter,view1,position)->{
            if((System.currentTimeMillis()-last_click[1])>=300){
                onItemLongClick_RecyclerView(view1, position);
                last_click[1]=System.currentTimeMillis();
            } else {
                Console.println_default("基类列表 -> 重复长按");
            }
            return false;
        });
        //子控件点击事件防重
        adapterRecyclerView.setOnItemChildClickListener((adapter,view1,position)->{
            if((System.currentTimeMillis()-last_click[2])>=300){
                onItemChildClick_RecyclerView(view1, position);
                last_click[2]=System.currentTimeMillis();
            } else {
                Console.println_default("基类列表 -> 子控件重复点击");
            }
        });
        recyclerView.setAdapter(adapterRecyclerView);
//----------------------------------------BaseQuickAdapter----------------------------------------
        if(!this.isServerLoading() && this.listData.size()<this.limit){
            if(Base_LinkageRecyclerViewFragment.this.mLinkageRefresh!=null){
                Base_LinkageRecyclerViewFragment.this.mLinkageRefresh.setEnableLoadMore(false);
            }
            if(!this.listData.isEmpty() && this.listData.get(0).getItemType()==1){
                this.addFooterView();
            }
        }
    }
    public void addFooterView(){
        // The footer count check keeps repeated calls from stacking footers; the text comes from
        // getNothingId().
        if(this.adapterRecyclerView.getFooterLayoutCount()<=0){
            View footerView = LinearLayout.inflate(this.getContext(),R.layout.item_footer_nothing, null);
            TextView tv_footer_nothing = footerView.findViewById(R.id.tv_footer_nothing);
            tv_footer_nothing.setText(this.getNothingId());
            this.adapterRecyclerView.addFooterView(footerView);
        }
    }

    @Override
    protected int setLayoutId(){
        return R.layout.core_base_container;
    }

    @Override
    protected void lazyLoad() {
        if(this.isServerLoading()){
            // Loads only for the container layout; the argument 3 is passed unchanged to the
            // subclass.
            this.ReloadData(3);
        }
    }


    //---------------------------子类需要重写---------------------------
    public Call<String> getCallAPI(String url, int page, int limit) {
        return null;
    }

    public String getURL() {
        return null;
    }

    public T getEntity(JSONObject viewJsonObject) {
        return null;
    }

    /**
     * Must be overridden: initRecyclerView calls methods on the returned adapter straight away.
     */
    public E getAdapter() {
        return null;
    }



}
