/*
 * Pages through the current user's fans and opens a fan's home page when tapped. Each JSON object
 * is mapped to BeanFansMine, and SameCityFriendAdapter2 shows the rows. The user id of the last
 * loaded row is the key for the next page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import app.adapter.SameCityFriendAdapter2;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;

import android.view.View;

import com.seltaza.entity.BeanFansMine;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

public class FansFragment extends PageListFragment2<BeanFansMine, SameCityFriendAdapter2, Integer> {

    @Override
    public BeanFansMine parseItem(JSONObject jo) {
        return JSON.parseObject(jo.toString(), BeanFansMine.class);
    }

    @Override
    public Call<String> createRequest(String nothingDaddy, int page, int row) {
        return RequestApi.getCommentList(nothingDaddy, page, row);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The tapped row's user id decides whose home page opens.
        AppUtils.openUserHome(getActivity(), items.get(position).getUserId());
    }

    @Override
    public SameCityFriendAdapter2 createAdapter() {
        return new SameCityFriendAdapter2(this, items);
    }

    @Override
    public String getNextPageKey() {
        // The next-page key is the last row's user id. With 20 items loaded, index 19 is read and
        // its user id is returned. items must be non-empty when this is called.
        int enddingId = items.size() - 1;
        return items.get(enddingId).getUserId();
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_fans;
    }

    @Override
    public String getExtraParam() {
        return "user/myFans";
    }

}
