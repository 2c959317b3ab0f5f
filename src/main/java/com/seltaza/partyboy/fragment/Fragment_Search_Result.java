/*
 * Lists search results as BeanChatting items in a two-column grid, and tapping one opens that
 * user's home page. requestSearchServer stores the keyword that every later getCallAPI sends. The
 * keyword must therefore be set before getCallAPI for it to be included; until then null is
 * passed.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Chatting;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanChatting;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

public class Fragment_Search_Result extends BaseRecyclerViewFragment<BeanChatting, Adapter_Chatting, Integer> {

    private boolean isFirstLoaded;
    private String searchKeyWord;

    public Fragment_Search_Result() {

    }

    /**
     * Only stores the keyword and logs, and issues no request itself; the first call also sets
     * isFirstLoaded, and later calls log the other tag.
     */
    public void requestSearchServer(String searchKeyWord){
        this.searchKeyWord = searchKeyWord;
        if (isFirstLoaded){
            Console.println_default("SEARCH -> GESTURE_RELOAD");
        }else {
            Console.println_default("SEARCH -> GESTURE_RELOAD_LIST");
            isFirstLoaded = true;
        }
    }

    @Override
    public String getLastId() {
        // 取最后一项的userId
        int size = listData.size();
        // Expects listData to be non-empty, since size - 1 is used as an index.
        return listData.get(size - 1).getUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int listStatus, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + listStatus + "; page -> " + page);
        return API_Tools.requestSearchList(lastId, listStatus, page, searchKeyWord);
    }

    @Override
    public BeanChatting getEntity(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanChatting.class);
    }

    @Override
    public Adapter_Chatting getAdapter() {
        // The adapter receives the span count of 2 from getSpanCount.
        return new Adapter_Chatting(this, listData, getSpanCount());
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // 跳转个人中心
        PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
    }

    @Override
    public int getSpanCount() {
        return 2;
    }


    @Override
    public String getURL() {
        return "chat/search";
    }


}
