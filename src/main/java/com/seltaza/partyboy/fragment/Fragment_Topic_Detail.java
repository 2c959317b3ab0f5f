/*
 * Shows the dynamics posted under one topic as a paged list with image viewing, and each item
 * opens its detail page. The topic string given to the constructor is sent with every list
 * request. Events keep loaded items in step with changes made elsewhere: action 106 updates
 * attention flags, 107 updates like state and count, and 108 calls reloadFloatingData.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Dynamic;
import com.seltaza.core.fragment.BaseImageWatchFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_Topic_Detail extends BaseImageWatchFragment<BeanDynamic, Adapter_Dynamic, Integer> {
    private String topic;

    public Fragment_Topic_Detail(String topic) {
        this.topic = topic;
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        actionList.add(107);
        actionList.add(108);
        return actionList;
    }

    @Override
    protected void receiveMessage(CityEvent mEvent) {
        // BeanDynamic is assigned to IBeanAttention and IBeanLike without a cast, so the
        // instanceof checks below only rule out null entries.
        switch (mEvent.getMsg_action()) {
            case 106:
                // No break here: every item by the same user gets the new flag; for example, three
                // posts by one user all change.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i) instanceof IBeanAttention) {
                        IBeanAttention mData = listData.get(i);
                        if (mData.getUserId().equals(mEvent.getBeanAttention().getUserId())) {
                            mData.setAttention_flag(mEvent.getBeanAttention().getAttention_flag());
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
            case 107:
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i) instanceof IBeanLike) {
                        IBeanLike mData = listData.get(i);
                        // Unlike 106, the loop stops at the first item with the matching id, so a
                        // later item with the same id keeps its old values.
                        if (mData.getId().equals(mEvent.getBeanLike().getId())) {
                            mData.setLikeStatus(mEvent.getBeanLike().getLikeStatus());
                            mData.setLikeCount(mEvent.getBeanLike().getLikeCount());
                            break;
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
            case 108:
                reloadFloatingData();
                break;
        }
    }

    @Override
    public String getLastId() {
        // 取最后一项的id
        int size = listData.size();
        return listData.get(size - 1).getId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int listStatus, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + listStatus + "; page -> " + page);
        return API_Tools.requestDynamicTopicDynamicList(lastId, listStatus, page, topic);
    }

    @Override
    public BeanDynamic getEntity(JSONObject jsonObject) {
        BeanDynamic bean = JSON.parseObject(jsonObject.toString(), BeanDynamic.class);
        return bean;
    }

    @Override
    public Adapter_Dynamic getAdapter() {
        return new Adapter_Dynamic(this, listData, this,true);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // Passes the whole BeanDynamic at the clicked position, not just its id.
        PageTools.gotoDynamicDetail(getActivity(), listData.get(position));
    }

    @Override
    public int getErrorDrawableId() {
        return R.mipmap.empty_dynamic;
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_dynamic;
    }

    @Override
    public String getTagList() {
        return "dynamicList";
    }


    @Override
    protected int getLoadingStatus() {
        return 5;
    }

    @Override
    public String getURL() {
        return "dynamic/topic/dynamicList";
    }


    @Override
    public boolean isLinkage() {
        return true;
    }
}
