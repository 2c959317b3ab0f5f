/*
 * Shows a paged list of BeanAnchor entries inside PageListFragment2. createRequest builds each
 * page call through RequestApi.getUnionDetail with the key, page and size it is given. parseItem
 * turns each JSON object into a BeanAnchor, and AnchorAdapter renders the inherited items list. A
 * tap opens Activity_Anchor_Information carrying the tapped anchor's user id as a string extra.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.view.View;

import app.adapter.AnchorAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import com.seltaza.entity.BeanAnchor;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Anchor_Information;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

/**
 * 公会主播
 */
public class AnchorListFragment extends PageListFragment2<BeanAnchor, AnchorAdapter, Integer> {
    @Override
    protected void onItemClick(View v, int position) {
        // The position indexes the same items list the adapter was built on, so it must be below
        // items.size().
        BeanAnchor anchor = items.get(position);
        AppUtils.startActivityWithStringExtra(getActivity(), anchor.getUserId(), Activity_Anchor_Information.class);
    }

    @Override
    public Call<String> createRequest(String key, int page, int size) {
        return RequestApi.getUnionDetail(key, page, size);
    }

    @Override
    public AnchorAdapter createAdapter() {
        return new AnchorAdapter(this, items);
    }

    @Override
    public BeanAnchor parseItem(JSONObject json) {
        String toString = json.toString();
        return JSON.parseObject(toString, BeanAnchor.class);
    }

    @Override
    public String getExtraParam() {
        return "app/union/detail";
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_anchor;
    }

    @Override
    public String getDataKey() {
        return "anchorList";
    }

    @Override
    public int getLoadingMode() {
        return 5;
    }
}
