/*
 * Pages the user's revenue records into a list. The paging base class requests each page through
 * createRequest, parses items into BeanRevenue and uses the last item's id as the next-page
 * cursor. The fragment answers true to shouldShowLoadingDialog and 4 to getLoadingMode, and
 * supplies its own empty-list text.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.RevenueAdapter2;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;
import retrofit2.Call;

import com.seltaza.entity.BeanRevenue;
import com.seltaza.partyboy.R;

public class RevenueFragment extends PageListFragment2<BeanRevenue, RevenueAdapter2, Integer> {

    @Override
    public BeanRevenue parseItem(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanRevenue.class);
    }

    @Override
    public String getExtraParam() {
        return "pay/myRevenue";
    }

    @Override
    public String getNextPageKey() {

        int pageSize = items.size();
        BeanRevenue data = items.get(pageSize - 1);
        // Unlike the other lists here, the cursor is the record id rather than a user id. items
        // must be non-empty.
        return data.getId();
    }

    @Override
    public Call<String> createRequest(String nextPage, int page, int pageSize) {
        return RequestApi.getVisitors(nextPage, page, pageSize);
    }

    @Override
    public RevenueAdapter2 createAdapter() {
        return new RevenueAdapter2(this, items);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_revenue;
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getLoadingMode() {
        return 4;
    }
}
