/*
 * Pages the list of received gifts under a summary header. The paging base class parses items into
 * BeanReceiveGifts, with getDataKey naming "giftList" as their key, and uses the last item's user
 * id as the next-page cursor. The extra object that parseExtra turns into BeanEarningsGifts goes
 * to bindExtra, which adds a header showing the gift count and total income. Tapping a row opens
 * that user's home page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.ReceiveGiftsAdapter;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;
import retrofit2.Call;

import android.view.View;

import com.seltaza.entity.BeanEarningsGifts;
import com.seltaza.entity.BeanReceiveGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class ReceiveGiftsFragment extends PageListFragment2<BeanReceiveGifts, ReceiveGiftsAdapter, BeanEarningsGifts> {


    @Override
    public BeanReceiveGifts parseItem(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanReceiveGifts.class);
    }

    @Override
    public String getExtraParam() {
        return "dynamic/myReceiveGifts";
    }

    @Override
    public String getNextPageKey() {

        int pageSize = items.size();
        // Reads the last loaded item, so items must be non-empty when the next page is requested.
        BeanReceiveGifts data = items.get(pageSize - 1);
        return data.getUserId();
    }

    @Override
    public BeanEarningsGifts parseExtra(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanEarningsGifts.class);
    }

    @Override
    protected void bindExtra(BeanEarningsGifts item) {

        View headView = AppUtils.createGlobalEarningsHead(getContext(),
                R.mipmap.gift_background, item.getGiftCount(),
                R.string.gift_returns_piece, item.getGiftAllIncome() + "",
                R.string.gift_returns_detailed);
        // Each call to bindExtra adds another header view to the adapter.
        adapter.addHeaderView(headView);
    }

    @Override
    public String getDataKey() {
        return "giftList";
    }

    @Override
    public Call<String> createRequest(String nextPage, int page, int pageSize) {
        return RequestApi.getFollowers(nextPage, page, pageSize);
    }

    @Override
    public ReceiveGiftsAdapter createAdapter() {
        return new ReceiveGiftsAdapter(this, items);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_gifts;
    }

    @Override
    protected void onItemClick(View view, int position) {
        AppUtils.openUserHome(getActivity(), items.get(position).getUserId());
    }
}
