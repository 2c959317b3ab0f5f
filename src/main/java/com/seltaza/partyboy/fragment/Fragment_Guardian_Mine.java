/*
 * Supplies the received-guardian list to BaseRecyclerViewFragment with an earnings header on top.
 * getTagList returns "guardList" to the base class, and getHeadData maps a JSON object to
 * BeanEarningsGuardian. initHeadView builds a header showing guard count and total income and adds
 * it to the inherited adapter. Unlike the gift list, both the paging id and row clicks use each
 * item's other user id.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_ReceiveGuardian;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanEarningsGuardian;
import com.seltaza.entity.BeanReceiveGuardian;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

/**
 * 我的守护-榜单
 */
public class Fragment_Guardian_Mine extends BaseRecyclerViewFragment<BeanReceiveGuardian, Adapter_ReceiveGuardian, BeanEarningsGuardian> {
    @Override
    public String getURL() {
        return "dynamic/myGuard";
    }

    @Override
    public String getTagList() {
        return "guardList";
    }

    @Override
    public String getLastId() {
        int index = listData.size();
        // Expects a non-empty list, and returns the other user id of the last item, the same id a
        // row click opens.
        return listData.get(index - 1).getOtherUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limit, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + limit + "; page -> " + page);
        return API_Tools.requestMyGuard(lastId, limit, page);
    }

    @Override
    public BeanReceiveGuardian getEntity(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanReceiveGuardian.class);
    }

    @Override
    public Adapter_ReceiveGuardian getAdapter() {
        return new Adapter_ReceiveGuardian(this, listData);
    }


    @Override
    public BeanEarningsGuardian getHeadData(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanEarningsGuardian.class);
    }

    @Override
    protected void initHeadView(BeanEarningsGuardian bean_gift) {
        // Income is turned into a string by joining it with "" (300 gives "300"), and the header
        // goes into the inherited adapterRecyclerView above the guardian rows.
        View header = PageTools.getEarningsHead(getContext(), R.mipmap.guardian_background, bean_gift.getGuardCount(), R.string.guard_returns_piece, bean_gift.getGuardAllIncome() + "", R.string.guardian_returns_detailed);
        adapterRecyclerView.addHeaderView(header);
    }


    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        PageTools.gotoHomePage(getActivity(), listData.get(position).getOtherUserId());
    }


    @Override
    public int getErrorMsgId() {
        return R.string.http_no_guardian;
    }

}
