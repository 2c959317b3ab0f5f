/*
 * Pages user search results for a keyword into a two-column list. The paging base class calls
 * createRequest with the keyword held here, parses each JSON item into a BeanChatting, and calls
 * getNextPageKey, which returns the user id of the last loaded item as the next-page cursor.
 * onSearch sets the keyword and, after its first call, refreshes the page. Tapping an item opens
 * that user's home page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.ChattingAdapter;
import app.ui.fragment.PageListFragment2;
import app.log.Logger;
import app.net.api.RequestApi;
import retrofit2.Call;

import android.view.View;

import com.seltaza.entity.BeanChatting;
import com.seltaza.utils.AppUtils;

public class ChatSearchFragment extends PageListFragment2<BeanChatting, ChattingAdapter, Integer> {

    @Override
    public BeanChatting parseItem(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanChatting.class);
    }

    @Override
    public String getExtraParam() {
        return "chat/search";
    }

    @Override
    public String getNextPageKey() {

        int pageSize = items.size();
        // Reads the last loaded item, so items must hold at least one entry when this is called.
        BeanChatting data = items.get(pageSize - 1);
        return data.getUserId();
    }

    /**
     * Stays null until onSearch runs; createRequest sends whatever value it holds.
     */
    private String keyword;

    @Override
    public Call<String> createRequest(String nextPage, int page, int pageSize) {
        return RequestApi.searchUsers(nextPage, page, pageSize, keyword);
    }

    @Override
    public ChattingAdapter createAdapter() {
        return new ChattingAdapter(this, items, getSpanCount());
    }

    private boolean hasLoaded;

    /**
     * Stores the keyword that the next createRequest sends. The first call, and a call while the
     * page is being shown again, leave the request to the page's load; later calls reload the
     * results shown.
     */
    public void onSearch(String keyword) {

        this.keyword = keyword;

        if (hasLoaded) {
            Logger.logError("SEARCH -> GESTURE_RELOAD");
            // isAdded keeps the refresh from running while the fragment is not attached to an
            // activity.
            if (isAdded()) refreshPage();
        } else {
            Logger.logError("SEARCH -> GESTURE_RELOAD_LIST");
            hasLoaded = true;
        }
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    protected void onItemClick(View view, int position) {
        AppUtils.openUserHome(getActivity(), items.get(position).getUserId());
    }
}
