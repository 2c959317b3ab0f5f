/*
 * A chat lobby list for type 1 that differs from ChattingFragment in two ways: it passes the
 * activity to searchUsersByFilter, and it reloads the list through reloadFloatingData whenever an
 * event of type 111 arrives.
 */
package com.seltaza.partyboy.fragment;

import app.core.common.event.CityEvent;
import app.net.api.RequestApi;

import retrofit2.Call;

import java.util.ArrayList;

//聊天大厅
public class ChattingTypeOneFragment extends ChattingFragment {

    public ChattingTypeOneFragment() {
        buildAdapter(1);
    }

    @Override
    public Call<String> createRequest(String page, int limit, int max) {
        return RequestApi.searchUsersByFilter(getActivity(), page,limit,max,getEmptyView(),filter.getGender(),filter.getAges());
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
}
