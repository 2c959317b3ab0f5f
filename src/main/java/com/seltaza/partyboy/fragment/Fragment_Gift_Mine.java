/*
 * Supplies the received-gifts list to BaseRecyclerViewFragment and adds an earnings header above
 * it. getTagList returns "giftList" to the base class, and getHeadData maps a JSON object to
 * BeanEarningsGifts. initHeadView turns that bean into a header showing gift count and total
 * income, and adds it to the inherited adapter. Row clicks open the home page of the user in that
 * row.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_ReceiveGifts;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanEarningsGifts;
import com.seltaza.entity.BeanReceiveGifts;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

/**
 * 我的礼物-榜单
 */
public class Fragment_Gift_Mine extends BaseRecyclerViewFragment<BeanReceiveGifts, Adapter_ReceiveGifts, BeanEarningsGifts> {
    @Override
    public String getURL() {
        return "dynamic/myReceiveGifts";
    }

    @Override
    public String getTagList() {
        return "giftList";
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
        return API_Tools.requestMyReceiveGifts(lastId, limit, page);
    }

    @Override
    public BeanReceiveGifts getEntity(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanReceiveGifts.class);
    }

    @Override
    public Adapter_ReceiveGifts getAdapter() {
        return new Adapter_ReceiveGifts(this, listData);
    }


    @Override
    public BeanEarningsGifts getHeadData(JSONObject data_json) {
        // Maps the given JSON object directly to BeanEarningsGifts, without picking out a
        // sub-object.
        return JSON.parseObject(data_json.toString(), BeanEarningsGifts.class);
    }

    @Override
    protected void initHeadView(BeanEarningsGifts bean_gift) {
        // Income is joined with "" to pass it as a string (120 becomes "120"), while the count is
        // passed as returned.
        View header = PageTools.getEarningsHead(getContext(), R.mipmap.gift_background, bean_gift.getGiftCount(), R.string.gift_returns_piece, bean_gift.getGiftAllIncome() + "", R.string.gift_returns_detailed);
        // Uses the inherited adapterRecyclerView, so the adapter must already exist when the
        // header is built.
        adapterRecyclerView.addHeaderView(header);
    }


    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
    }


    @Override
    public int getErrorMsgId() {
        return R.string.http_no_gifts;
    }


}
