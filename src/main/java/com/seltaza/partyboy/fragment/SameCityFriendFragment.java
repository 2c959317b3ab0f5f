/*
 * Shows a paged list of users from getLocalUsers, which receives the activity along with the
 * paging values. Each entry is parsed into a BeanSameCityFriend, the next page starts after the
 * last user's id, and tapping a row opens that user's home page. An event of type 111 makes the
 * whole list reload through reloadFloatingData instead of being patched in place.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.SameCityFriendAdapter;
import app.core.common.event.CityEvent;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanSameCityFriend;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

import java.util.ArrayList;

//附近——友伴
public class SameCityFriendFragment extends PageListFragment2<BeanSameCityFriend, SameCityFriendAdapter, Integer> {

    @Override
    protected int getLoadingMode() {
        return 1;
    }

    @Override
    public String getNextPageKey() {
        int size=items.size();
        // The cursor is the last user's id, so at least one user must already be loaded; on an
        // empty list, size-1 is -1 and get throws.
        return items.get(size-1).getUserId();
    }

    @Override
    public String getExtraParam() {
        return "dynamic/sameCityFriends";
    }


    @Override
    protected void onItemClick(View v, int position) {
        AppUtils.openUserHome(getActivity(),items.get(position).getUserId());
    }

    @Override
    public SameCityFriendAdapter createAdapter() {
        return new SameCityFriendAdapter(this,items);
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> types=new ArrayList<>();
        types.add(111);
        return types;
    }
    @Override
    protected void onMessageEvent(CityEvent event) {
        if(event.getType()==111){reloadFloatingData();}
    }
    @Override
    public Call<String> createRequest(String page, int limit, int max) {return RequestApi.getLocalUsers(getActivity(),page,limit,max);}

    @Override
    public BeanSameCityFriend parseItem(JSONObject object) {
        return JSON.parseObject(object.toString(), BeanSameCityFriend.class);
    }
}
