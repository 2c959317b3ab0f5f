/*
 * Lists the guardians a user has received, with a header summing up guard earnings. Each response
 * is split into a BeanEarningsGuardian, which parseExtra reads and bindExtra turns into a header
 * view, and BeanReceiveGuardian rows. Tapping a row opens that other user's home page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.ReceiveGuardianAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanEarningsGuardian;
import com.seltaza.entity.BeanReceiveGuardian;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

public class GuardianFragment extends PageListFragment2<BeanReceiveGuardian, ReceiveGuardianAdapter, BeanEarningsGuardian> {

    @Override
    public String getNextPageKey() {
        int position = items.size();
        // Here the page key is the other user's id from the last row, not an item id, and at least
        // one row must already be loaded.
        return items.get(position - 1).getOtherUserId();
    }

    @Override
    public BeanEarningsGuardian parseExtra(JSONObject json) {
        return JSON.parseObject(json.toString(), BeanEarningsGuardian.class);
    }

    @Override
    public ReceiveGuardianAdapter createAdapter() {
        return new ReceiveGuardianAdapter(this, items);
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        return RequestApi.getDynamicList(memberId, pageIndex, pageSize);
    }

    @Override
    protected void onItemClick(View view, int itemIndex) {
        BeanReceiveGuardian beanReceiveGuardian = items.get(itemIndex);
        AppUtils.openUserHome(getActivity(), beanReceiveGuardian.getOtherUserId());
    }

    @Override
    public BeanReceiveGuardian parseItem(JSONObject json) {
        return JSON.parseObject(json.toString(), BeanReceiveGuardian.class);
    }

    @Override
    protected void bindExtra(BeanEarningsGuardian beanEarningsGuard) {
        // The helper receives the total income as text, built with + "", while the guard count and
        // the resource ids are passed as they are.
        View headerView = AppUtils.createGlobalEarningsHead(getContext(), R.mipmap.guardian_background, beanEarningsGuard.getGuardCount(), R.string.guard_returns_piece, beanEarningsGuard.getGuardAllIncome() + "", R.string.guardian_returns_detailed);
        // Adding the view as an adapter header puts it above the guardian rows.
        adapter.addHeaderView(headerView);
    }

    @Override
    public String getDataKey() {
        return "guardList";
    }

    @Override
    public String getExtraParam() {
        return "dynamic/myGuard";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_guardian;
    }
}
