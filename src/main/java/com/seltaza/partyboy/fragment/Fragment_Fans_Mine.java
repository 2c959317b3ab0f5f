/*
 * Supplies the fans list to BaseRecyclerViewFragment through hooks that give the endpoint path,
 * build the request from lastId, limit and page, and map each JSON object to a BeanFansMine. The
 * same hooks also give the adapter, the empty-list message and the row click. The adapter and the
 * click handler both use the inherited listData, so they see the same items the base class holds.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_FansMine;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanFansMine;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

/**
 * 我的粉丝-榜单
 */
public class Fragment_Fans_Mine extends BaseRecyclerViewFragment<BeanFansMine, Adapter_FansMine, Integer> {
    @Override
    public String getURL() {
        return "user/myFans";
    }

    @Override
    public String getLastId() {
        // Expects at least one loaded item: with n items the last one is at n-1 (20 items gives
        // index 19), and that item's user id is returned.
        int index = listData.size();
        return listData.get(index - 1).getUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limit, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + limit + "; page -> " + page);
        return API_Tools.requestMyFans(lastId, limit, page);
    }

    @Override
    public BeanFansMine getEntity(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanFansMine.class);
    }


    @Override
    public Adapter_FansMine getAdapter() {
        return new Adapter_FansMine(this, listData);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // Position indexes listData directly, so the tap opens the home page of the user shown in
        // that row.
        PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
    }


    @Override
    public int getErrorMsgId() {
        return R.string.http_no_fans;
    }

}
