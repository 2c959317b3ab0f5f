/*
 * Pages through BeanConsumption records fetched by RequestApi.getMyConsumption, parsed one JSON
 * object at a time and shown through RevenueAdapter. The key for the next page is the id of the
 * last record already loaded.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.adapter.RevenueAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanConsumption;
import com.seltaza.partyboy.R;

import retrofit2.Call;

public class ConsumptionListFragment extends PageListFragment2<BeanConsumption, RevenueAdapter, Integer> {
    @Override
    public String getNextPageKey() {
        // Needs at least one loaded item: with an empty list, get(size - 1) becomes get(-1) and
        // throws IndexOutOfBoundsException.
        int size = items.size();
        BeanConsumption consumption = items.get(size - 1);
        return consumption.getId();
    }

    @Override
    public Call<String> createRequest(String key, int page, int size) {
        return RequestApi.getMyConsumption(key, page, size);
    }

    @Override
    public RevenueAdapter createAdapter() {
        return new RevenueAdapter(this, items);
    }

    @Override
    public BeanConsumption parseItem(JSONObject json) {
        // Serialising back to text and then parsing with the class lets fastjson map the fields
        // onto BeanConsumption.
        String object = json.toString();
        return JSON.parseObject(object, BeanConsumption.class);
    }

    /**
     * 消费列表
     */
    @Override
    public String getExtraParam() {
        return "pay/myConsumption";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_consumption;
    }

    @Override
    public int getLoadingMode() {
        return 4;
    }
}
