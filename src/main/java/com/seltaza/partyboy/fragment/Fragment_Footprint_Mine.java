/*
 * Supplies the footprint list to BaseRecyclerViewFragment through hooks for the endpoint, the
 * request, BeanFootprintMine parsing, the adapter, the empty message and the row click. It also
 * subscribes to event action 106 through getActionList. receiveMessage uses that event to copy a
 * user's new attention flag onto every matching loaded row, so attention changes made elsewhere
 * show here without a reload.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_FootprintMine;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanFootprintMine;
import com.seltaza.entity.IBeanAttention;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 我的足迹-榜单
 */
public class Fragment_Footprint_Mine extends BaseRecyclerViewFragment<BeanFootprintMine, Adapter_FootprintMine, Integer> {

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> eventList = new ArrayList<>();
        // Only action 106 is listed, and it is the only case receiveMessage handles.
        eventList.add(106);
        return eventList;
    }

    @Override
    protected void receiveMessage(CityEvent message_event) {
        switch (message_event.getMsg_action()) {
            case 106:
                // 同步关注状态
                for (int index = 0; index < listData.size(); index++) {
                    // Rows that do not implement IBeanAttention are skipped, and every row with a
                    // matching user id is updated; if one user appears in two rows, both get the
                    // event's flag.
                    if (listData.get(index) instanceof IBeanAttention) {
                        IBeanAttention content = (IBeanAttention) listData.get(index);
                        if (content.getUserId().equals(message_event.getBeanAttention().getUserId())) {
                            content.setAttention_flag(message_event.getBeanAttention().getAttention_flag());
                        }
                    }
                }
                // The refresh runs once after the loop, even when no row matched.
                adapterRecyclerView.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public String getURL() {
        return "dynamic/myFootprint";
    }

    @Override
    public String getLastId() {
        // Expects a non-empty list, and returns the user id of the last loaded item.
        int index = listData.size();
        return listData.get(index - 1).getUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limit, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + limit + "; page -> " + page);
        return API_Tools.requestFootPrint(lastId, limit, page);
    }

    @Override
    public BeanFootprintMine getEntity(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanFootprintMine.class);
    }


    @Override
    public Adapter_FootprintMine getAdapter() {
        return new Adapter_FootprintMine(this, listData);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
    }


    @Override
    public int getErrorMsgId() {
        return R.string.http_no_footprint;
    }

}
