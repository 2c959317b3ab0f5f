/*
 * Pages through BeanUnionWithdrawRecord entries in PageListFragment2. createRequest passes each
 * page to RequestApi.getGiftRecords with the given key, page and size, parseItem maps each JSON
 * object onto BeanUnionWithdrawRecord, and UnionWithdrawRecordAdapter renders the inherited items
 * list. The other overrides return fixed values: the app/union/apply/withdraw/list string, true
 * for the loading dialog, http_no_withdraw as the empty text and 5 as the loading mode.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.adapter.UnionWithdrawRecordAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanUnionWithdrawRecord;
import com.seltaza.partyboy.R;

import retrofit2.Call;

/**
 * 公会提现记录
 */
public class UnionWithdrawListFragment extends PageListFragment2<BeanUnionWithdrawRecord, UnionWithdrawRecordAdapter, Integer> {
    @Override
    public Call<String> createRequest(String key, int page, int size) {
        return RequestApi.getGiftRecords(key, page, size);
    }

    @Override
    public UnionWithdrawRecordAdapter createAdapter() {
        return new UnionWithdrawRecordAdapter(this, items);
    }

    @Override
    public BeanUnionWithdrawRecord parseItem(JSONObject json) {
        String jsonObject = json.toString();
        return JSON.parseObject(jsonObject, BeanUnionWithdrawRecord.class);
    }

    @Override
    public String getExtraParam() {
        return "app/union/apply/withdraw/list";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_withdraw;
    }

    @Override
    public int getLoadingMode() {
        return 5;
    }
}
