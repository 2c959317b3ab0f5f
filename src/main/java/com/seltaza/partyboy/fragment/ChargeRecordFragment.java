/*
 * Shows a paged list of records parsed as BeanChargeRecord from entries under the "userList" key
 * of the response. createRequest ignores its string argument and passes only the index and size to
 * getMyTaskList. The base class is told to show a loading dialog and to use loading mode 5.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.ChargeRecordAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanChargeRecord;
import com.seltaza.partyboy.R;

import retrofit2.Call;

//充值记录
public class ChargeRecordFragment extends PageListFragment2<BeanChargeRecord, ChargeRecordAdapter, Integer> {
    @Override
    public Call<String> createRequest(String id, int index, int size) {
        return RequestApi.getMyTaskList(index,size);
    }

    @Override
    public ChargeRecordAdapter createAdapter() {
        return new ChargeRecordAdapter(this,items);
    }

    @Override
    public BeanChargeRecord parseItem(JSONObject data) {
        return JSON.parseObject(data.toString(), BeanChargeRecord.class);
    }

    @Override
    public String getExtraParam() {
        return "web/myRecommendUserChargeList";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_charge_record;
    }

    @Override
    public int getLoadingMode() {
        return 5;
    }

    @Override
    public String getDataKey() {
        return "userList";
    }

}
