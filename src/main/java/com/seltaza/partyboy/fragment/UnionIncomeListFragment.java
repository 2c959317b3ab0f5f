/*
 * Pages through BeanUnionIncomeRecord entries in PageListFragment2. createRequest passes each page
 * to RequestApi.getWallet with the given key, page and size, parseItem maps each JSON object onto
 * BeanUnionIncomeRecord, and UnionIncomeRecordAdapter renders the inherited items list. The other
 * overrides return fixed values: the app/union/income/list string, true for the loading dialog,
 * http_no_revenue as the empty text and 5 as the loading mode.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.adapter.UnionIncomeRecordAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanUnionIncomeRecord;
import com.seltaza.partyboy.R;

import retrofit2.Call;

/**
 * 公会收益记录
 */
public class UnionIncomeListFragment extends PageListFragment2<BeanUnionIncomeRecord, UnionIncomeRecordAdapter, Integer> {
    @Override
    public Call<String> createRequest(String key, int page, int size) {
        return RequestApi.getWallet(key, page, size);
    }

    @Override
    public UnionIncomeRecordAdapter createAdapter() {
        return new UnionIncomeRecordAdapter(this, items);
    }

    @Override
    public BeanUnionIncomeRecord parseItem(JSONObject json) {
        String jsonObject = json.toString();
        return JSON.parseObject(jsonObject, BeanUnionIncomeRecord.class);
    }

    @Override
    public String getExtraParam() {
        return "app/union/income/list";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_revenue;
    }

    @Override
    public int getLoadingMode() {
        return 5;
    }
}
