/*
 * Shows the recharge amount picker and keeps the amount list in PartyBoyManager's shared charge
 * list, fetching it only while that list is empty. lazyLoad requests through loadPage when the
 * list is empty, and onItemLoaded then appends each entry of the response's data array before
 * binding; otherwise lazyLoad binds straight away. Binding inflates page_dialog_charge and passes
 * the shared list, the one-slot papers array and amount to
 * SlipPaperPagerHelper.setupSlipPaperPager.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.ViewPositionCallback;
import app.net.LayoutUtils;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.SlipPaperPagerHelper;

import retrofit2.Call;

import java.util.List;

public class RechargeAmountFragment extends PageListFragment {
    /**
     * One-slot array handed to the pager helper; getSelectedPaper returns slot 0, which is null
     * unless something stores into it.
     */
    BeanSlipPaper[] papers = new BeanSlipPaper[1];
    /**
     * Set once by the constructor and passed unchanged to the pager helper on every bind.
     */
    int amount;

    public RechargeAmountFragment(int amount) {
        this.amount = amount;
    }

    @Override
    public void onItemLoaded(JSONObject result, ViewPositionCallback callback, View contentView, int failureTitle) {
        JSONArray jsonArray = result.getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            String jsonObject = jsonArray.getJSONObject(i).toString();
            BeanSlipPaper paper = JSON.parseObject(jsonObject, BeanSlipPaper.class);
            PartyBoyManager dataStore = PartyBoyManager.getInstance();
            // The shared list is never cleared here, so each response adds to what it already
            // holds.
            dataStore.getChargeDataList().add(paper);
        }
        bindPager(contentView, failureTitle);
    }

    @Override
    protected void lazyLoad() {
        PartyBoyManager dataStore = PartyBoyManager.getInstance();
        if (dataStore.getChargeDataList().isEmpty()) {
            // loadPage gets 3 for the first attempt, and its retry lambda reloads with 2.
            loadPage(getRootView(), (view, failure) -> loadPage(view, failure, 2), 3);
        } else {
            bindPager(getRootView(), R.id.core_base_view);
        }
    }

    @Override
    public Call<String> getPageSize() {
        return RequestApi.createRechargeOrder(1, 1);
    }

    public BeanSlipPaper getSelectedPaper() {
        return papers[0];
    }

    private void bindPager(View contentView, int state) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutUtils.inflateLayout(getActivity(), contentView, state, R.layout.page_dialog_charge, layoutParams);
        PartyBoyManager instance = PartyBoyManager.getInstance();
        List<BeanSlipPaper> slipPapers = instance.getChargeDataList();
        SlipPaperPagerHelper.setupSlipPaperPager(contentView, slipPapers, papers, amount);
    }

    @Override
    protected boolean statusViewFlag() {
        return true;
    }

    @Override
    public int getLoadingHintRes() {
        return R.string.http_msg_amount_list;
    }

    @Override
    public String getDataMode() {
        return "pay/rechargeAmountList";
    }

    @Override
    public boolean getLoadingTextRes() {
        return true;
    }
}
