/*
 * Pages through the user's revenue records, parsing each JSON object straight into a BeanRevenue,
 * and requests further pages with the last record's id.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.AdapterRevenue;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanRevenue;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;

import retrofit2.Call;

public class Fragment_Revenue extends BaseRecyclerViewFragment<BeanRevenue, AdapterRevenue, Integer> {
    @Override
    public String getLastId(){
        // 取最后一位的id
        int size = listData.size();
        return listData.get(size - 1).getId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int listStatus, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + listStatus + "; page -> " + page);
        // lastId, listStatus and page are passed on unchanged; the log labels listStatus as the
        // limit.
        return API_Tools.requestPayMyRevenue(lastId, listStatus, page);
    }

    @Override
    public BeanRevenue getEntity(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanRevenue.class);
    }

    @Override
    public AdapterRevenue getAdapter() {
        return new AdapterRevenue(this, listData);
    }

    @Override
    public boolean isLinkage() {
        return true;
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_revenue;
    }

    @Override
    public int getLoadingStatus() {
        return 4;
    }

    @Override
    public String getURL() {
        return "pay/myRevenue";
    }
}
