/*
 * Shows a feed of posts from followed users, with a header row of followed users above it. The
 * base fragment fetches pages through getCallAPI and maps items with getEntity. It uses
 * getHeadData to build a BeanAttentionDynamic from a response object, and initHeadView turns that
 * bean into a RecyclerView header. Events 106 and 107 update the attention flags and like state of
 * loaded posts in place before the adapter refreshes.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Dynamic;
import com.seltaza.core.fragment.BaseImageWatchFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanAttentionDynamic;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.ChildrenAttentionDynamic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Attention_Friend;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.seltaza.view.AttentionScrollH;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_Plaza_Attention extends BaseImageWatchFragment<BeanDynamic, Adapter_Dynamic, BeanAttentionDynamic> {

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        actionList.add(107);
        return actionList;
    }

    protected void receiveMessage(CityEvent event) {
        switch (event.getMsg_action()){
            case 106:
                // Every post by the matching user is updated, not just the first one.
                for(int i=0; i<listData.size(); i++){
                    if(listData.get(i) instanceof IBeanAttention){
                        IBeanAttention iBeanAttention = (IBeanAttention) listData.get(i);
                        if(iBeanAttention.getUserId().equals(event.getBeanAttention().getUserId())){
                            iBeanAttention.setAttention_flag(event.getBeanAttention().getAttention_flag());
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
            case 107:
                // Post ids are matched once. After the inner break the adapter is still refreshed.
                for(int i=0; i<listData.size(); i++){
                    if(listData.get(i) instanceof IBeanLike){
                        IBeanLike iBeanLike = (IBeanLike) listData.get(i);
                        if(iBeanLike.getId().equals(event.getBeanLike().getId())){
                            iBeanLike.setLikeStatus(event.getBeanLike().getLikeStatus());
                            iBeanLike.setLikeCount(event.getBeanLike().getLikeCount());
                            break;
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLoadingStatus() {
        return 1;
    }



    @Override
    public String getTagList() {
        return "dynamicList";
    }

    @Override
    public String getURL() {
        return "dynamic/myAttentionlist";
    }

    @Override
    public String getLastId() {
        // Requires a non-empty listData; the id of the last post is the paging cursor.
        int size = listData.size();
        return listData.get(size - 1).getId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limitCount, int page) {
        Console.println_default("lastId -> "+lastId+"; limit -> "+limitCount+"; page -> "+page);
        return API_Tools.requestDynamicMyAttentionList(lastId,limitCount, page);
    }

    @Override
    public BeanDynamic getEntity(JSONObject responseData) {
        return JSON.parseObject(responseData.toString(), BeanDynamic.class);
    }

    @Override
    public Adapter_Dynamic getAdapter() {
        return new Adapter_Dynamic(this, listData,this);
    }

    public BeanAttentionDynamic getHeadData(JSONObject jsonObject){
        // Returns null for an empty or missing array rather than an empty bean.
        JSONArray jsonArray = jsonObject.getJSONArray("attentionUserList");
        if(PageTools.arrayJsonEmpty(jsonArray)) return null;
        BeanAttentionDynamic beanAttentionDynamic = new BeanAttentionDynamic();
        // Each element is parsed as a ChildrenAttentionDynamic and added to the bean in array
        // order.
        for(int i=0; i<jsonArray.size(); i++){
            ChildrenAttentionDynamic childrenAttentionDynamic =  JSON.parseObject(jsonArray.getJSONObject(i).toString(), ChildrenAttentionDynamic.class);
            beanAttentionDynamic.addItem(childrenAttentionDynamic);
        }
        return beanAttentionDynamic;
    }

    @Override
    protected void initHeadView(BeanAttentionDynamic beanAttentionDynamic) {
        // The view is inflated with a null parent, then passed to adapterRecyclerView as a header
        // view.
        View headView = LinearLayout.inflate(getContext(), R.layout.head_plaza_attention, null);
        // The title's click lambda opens Activity_Attention_Friend through gotoAttentionPage.
        PageTools.initPlazaTitle(headView.findViewById(R.id.container_attention_user), R.mipmap.icon_dynamic_attention, R.string.dynamic_attention_user,() ->  {gotoAttentionPage();});
        AttentionScrollH attentionScrollH = headView.findViewById(R.id.scroll_attention);
        // populateDynamics receives the activity, the parsed bean and two float arguments, both
        // 12f here.
        attentionScrollH.populateDynamics(getActivity(), beanAttentionDynamic, 12f, 12f);
        adapterRecyclerView.addHeaderView(headView);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // position is used directly as an index into listData.
        PageTools.gotoDynamicDetail(getActivity(), listData.get(position));
    }

    private void gotoAttentionPage() {
        PageTools.readyGo(getActivity(), Activity_Attention_Friend.class, null);
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_dynamic;
    }
}
