/*
 * Lists BeanWithdrawRecharge records page by page inside PageListFragment2. Each page call comes
 * from RequestApi.getNearbyUsers with the key, page and size the base class supplies. fastjson
 * parses each JSON object into a BeanWithdrawRecharge, and WithdrawRechargeAdapter draws the
 * inherited items list. The other overrides return fixed values: the pay/recharge/withdraw/list
 * string, true for shouldShowLoadingDialog, http_no_recharge_withdraw as the empty text and 4 as
 * the loading mode.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.adapter.WithdrawRechargeAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanWithdrawRecharge;
import com.seltaza.partyboy.R;

import retrofit2.Call;

public class RechargeWithdrawListFragment extends PageListFragment2<BeanWithdrawRecharge, WithdrawRechargeAdapter, Integer> {
    @Override
    public Call<String> createRequest(String key, int page, int size) {
        return RequestApi.getNearbyUsers(key, page, size);
    }

    @Override
    public WithdrawRechargeAdapter createAdapter() {
        return new WithdrawRechargeAdapter(this, items);
    }

    @Override
    public BeanWithdrawRecharge parseItem(JSONObject json) {
        String jsonObject = json.toString();
        return JSON.parseObject(jsonObject, BeanWithdrawRecharge.class);
    }

    @Override
    public String getExtraParam() {
        return "pay/recharge/withdraw/list";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_recharge_withdraw;
    }

    @Override
    public int getLoadingMode() {
        return 4;
    }
}
