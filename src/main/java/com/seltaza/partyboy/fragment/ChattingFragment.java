/*
 * Lists users for a chat lobby in a two-column grid, filtered by a BeanFilter and by the integer
 * type that subclasses set through buildAdapter in their constructors. createRequest passes that
 * type, read through getEmptyView, to searchUsersByFilter together with the filter's gender and
 * ages, and paging continues from the last user's id. Callers can read the shared filter through
 * resetHeader, change it, and then call showLoadingDialog, which calls refreshPage so the next
 * request uses the new values.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.ChattingAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanChatting;
import com.seltaza.entity.BeanFilter;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

//聊天大厅
public class ChattingFragment extends PageListFragment2<BeanChatting, ChattingAdapter, Integer>{

    @Override
    protected int getLoadingMode() {
        return 2;
    }

    @Override
    public String getNextPageKey() {
        int size=items.size();
        return items.get(size-1).getUserId();
    }

    @Override
    public String getExtraParam() {
        return "chat/list";
    }


    @Override
    protected void onItemClick(View v, int position) {
        AppUtils.openUserHome(getActivity(),items.get(position).getUserId());
    }

    private int type;
    BeanFilter filter=new BeanFilter();

    /**
     * Only stores the type; nothing is built here, and the value is read again on every request.
     */
    public void buildAdapter(int type){
        this.type=type;
    }

    public BeanFilter resetHeader() {
        return filter;
    }

    @Override
    public Call<String> createRequest(String page, int limit, int max) {
        // The first argument is null here; ChattingTypeOneFragment overrides this method to pass
        // the activity instead.
        return RequestApi.searchUsersByFilter(null, page,limit,max,getEmptyView(),filter.getGender(),filter.getAges());
    }

    public int getEmptyView() {
        return type;
    }

    @Override
    public ChattingAdapter createAdapter() {
        // The adapter receives the same span count that getSpanCount reports, 2.
        return new ChattingAdapter(this,items,getSpanCount());
    }

    @Override
    public BeanChatting parseItem(JSONObject object) {return JSON.parseObject(object.toString(), BeanChatting.class);}

    @Override
    public int getSpanCount() {
        return 2;
    }

    public void showLoadingDialog() {
        refreshPage();
    }
}
