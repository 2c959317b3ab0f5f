/*
 * Pages through the user's recommendation records. createRequest ignores its string argument and
 * requests income records by page and row count. Each JSON object is mapped by field name to
 * BeanRecommendRecord, and RecommendRecordAdapter renders the rows. The remaining overrides supply
 * the empty-state text, the response key, the path, the loading mode and the loading-dialog flag.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import app.adapter.RecommendRecordAdapter;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;

import com.seltaza.entity.BeanRecommendRecord;
import com.seltaza.partyboy.R;

import retrofit2.Call;

public class RecommendRecordFragment extends PageListFragment2<BeanRecommendRecord, RecommendRecordAdapter, Integer> {

    @Override
    public BeanRecommendRecord parseItem(JSONObject jo) {
        return JSON.parseObject(jo.toString(), BeanRecommendRecord.class);
    }

    @Override
    public Call<String> createRequest(String nothingDaddy, int page, int row) {
        // Only page and row are sent; nothingDaddy is not used.
        return RequestApi.getIncomeRecords(page, row);
    }

    @Override
    public RecommendRecordAdapter createAdapter() {
        // The adapter receives this fragment and the shared items list that parseItem results are
        // added to.
        return new RecommendRecordAdapter(this, items);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_recommend_record;
    }

    @Override
    public String getDataKey() {
        return "userList";
    }

    @Override
    public String getExtraParam() {
        return "web/myRecommendUserList";
    }

    @Override
    public int getLoadingMode() {
        return 5;
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }
}
