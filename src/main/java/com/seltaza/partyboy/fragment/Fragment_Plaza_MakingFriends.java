/*
 * Lists same-city users in a plain recycler list, without the image-viewing base. Paging uses the
 * last user's id as the cursor, and tapping an item opens that user's profile. An event with
 * action 111 reloads the list through reloadFloatingData.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_SameCityFriend;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanSameCityFriend;
import app.core.common.event.CityEvent;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_Plaza_MakingFriends extends BaseRecyclerViewFragment<BeanSameCityFriend, Adapter_SameCityFriend, Integer> {

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(111);
        return actionList;
    }

    protected void receiveMessage(CityEvent event) {
        // Only action 111 is handled; any other action is ignored.
        if(event.getMsg_action() == 111) {
            reloadFloatingData();
        }
    }

    @Override
    protected int getLoadingStatus() {
        return 1;
    }

    @Override
    public String getURL() {
        return "dynamic/sameCityFriends";
    }

    @Override
    public String getLastId() {
        int size = listData.size();
        // The cursor is the last entry's userId, not a post id as in the feed fragments, and
        // listData must not be empty.
        return listData.get(size - 1).getUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limitCount, int page) {
        Console.println_default("lastId -> "+lastId+"; limit -> "+limitCount+"; page -> "+page);
        // The activity is passed with the cursor, limit and page to the same-city friends request.
        return API_Tools.requestDynamicSameCityFriends(getActivity(), lastId, limitCount, page);
    }

    @Override
    public BeanSameCityFriend getEntity(JSONObject responseData) {
        return JSON.parseObject(responseData.toString(), BeanSameCityFriend.class);
    }

    @Override
    public Adapter_SameCityFriend getAdapter() {
        // Unlike the feed adapters, this adapter gets no second fragment argument.
        return new Adapter_SameCityFriend(this, listData);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // Opens the profile of the tapped user, looked up by position in listData.
        PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
    }
}
