/*
 * Shows the same-city feed of posts, with a header row of topics above it. Pages come from
 * getCallAPI and are mapped by getEntity. getHeadData builds a BeanDynamicTopic from a response
 * object, and initHeadView turns it into a RecyclerView header. Events 106 and 107 change loaded
 * posts in place; events 108 and 111 reload the data through reloadFloatingData.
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
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanDynamicTopic;
import com.seltaza.entity.ChildrenDynamicTopic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Topic_Square;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.seltaza.view.TopicScrollH;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_Plaza_Dynamic extends BaseImageWatchFragment<BeanDynamic, Adapter_Dynamic, BeanDynamicTopic> {

    @Override
    protected ArrayList<Integer> getActionList() {
        // These four codes are the only actions receiveMessage reacts to.
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        actionList.add(107);
        actionList.add(108);
        actionList.add(111);
        return actionList;
    }

    protected void receiveMessage(CityEvent event) {
        switch (event.getMsg_action()){
            case 106:
                // Every post by the matching user gets the new attention flag, with no early exit.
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
                // Stops at the first matching post id. The break exits only the loop, so the
                // adapter refresh below still runs.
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
            // 108 falls through to 111, so both reload the data. As the last case it needs no
            // break.
            case 108:
            case 111:
                reloadFloatingData();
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
        return "dynamic/sameCitylist";
    }

    @Override
    public String getLastId() {
        // Requires at least one loaded post; the id of the last post is the cursor for the next
        // page.
        int size = listData.size();
        return listData.get(size - 1).getId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limitCount, int page) {
        Console.println_default("lastId -> "+lastId+"; limit -> "+limitCount+"; page -> "+page);
        // Unlike the attention feed, the same-city request also receives the activity.
        return API_Tools.requestDynamicSameCityList(getActivity(),lastId,limitCount, page);
    }

    @Override
    public BeanDynamic getEntity(JSONObject responseData) {
        return JSON.parseObject(responseData.toString(), BeanDynamic.class);
    }

    @Override
    public Adapter_Dynamic getAdapter() {
        return new Adapter_Dynamic(this, listData,this);
    }

    public BeanDynamicTopic getHeadData(JSONObject jsonObject){
        // Returns null when "dynamicTopiclist" is empty or missing; otherwise it adds one
        // ChildrenDynamicTopic per element, in order.
        JSONArray jsonArray = jsonObject.getJSONArray("dynamicTopiclist");
        if(PageTools.arrayJsonEmpty(jsonArray)) return null;
        BeanDynamicTopic beanDynamicTopic = new BeanDynamicTopic();
        for(int i=0; i<jsonArray.size(); i++){
            ChildrenDynamicTopic childrenDynamicTopic =  JSON.parseObject(jsonArray.getJSONObject(i).toString(), ChildrenDynamicTopic.class);
            beanDynamicTopic.addItem(childrenDynamicTopic);
        }
        return beanDynamicTopic;
    }

    @Override
    protected void initHeadView(BeanDynamicTopic beanDynamicTopic) {
        View headView = LinearLayout.inflate(getContext(), R.layout.head_plaza_dynamic, null);
        // The title's click lambda opens Activity_Topic_Square through gotoHotTopicPage.
        PageTools.initPlazaTitle(headView.findViewById(R.id.container_hot_topic), R.mipmap.icon_dynamic_topic, R.string.dynamic_hot_topic,() ->  {gotoHotTopicPage();});
        TopicScrollH scrollH_topic = headView.findViewById(R.id.scroll_hot_topic);
        // populateTopics receives the float arguments 12f and 6f, while the attention header
        // passes 12f twice.
        scrollH_topic.populateTopics(getActivity(), beanDynamicTopic, 12f, 6f);
        adapterRecyclerView.addHeaderView(headView);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // position indexes listData directly, as in the other feed fragments.
        PageTools.gotoDynamicDetail(getActivity(), listData.get(position));
    }

    private void gotoHotTopicPage() {
        PageTools.readyGo(getActivity(), Activity_Topic_Square.class, null);
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_dynamic;
    }
}
