/*
 * Shows a paged list of followed users parsed as BeanAttentionFriend. The last user's id is the
 * cursor for the next page, and a tap opens that user's home page. The fragment passes itself to
 * AttentionFriendAdapter as its ActionCallback, so the adapter can call onAction back.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.AttentionFriendAdapter;
import app.callback.ActionCallback;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanAttentionFriend;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

//关注——友伴
public class AttentionFriendFragment extends PageListFragment2<BeanAttentionFriend, AttentionFriendAdapter, Integer> implements ActionCallback {

    @Override
    public String getNextPageKey() {
        int size=items.size();
        // Needs at least one loaded user; on an empty list, size-1 is -1 and get throws.
        return items.get(size-1).getUserId();
    }

    @Override
    public String getExtraParam() {
        return "user/myAttentionUsers";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_attention;
    }

    @Override
    protected void onItemClick(View v, int position) {
        AppUtils.openUserHome(getActivity(),items.get(position).getUserId());
    }

    @Override
    public AttentionFriendAdapter createAdapter() {
        return new AttentionFriendAdapter(this,items,this);
    }

    @Override
    public Call<String> createRequest(String page, int limit, int max) {
        return RequestApi.getPageList(page,limit,max);
    }

    @Override
    public BeanAttentionFriend parseItem(JSONObject object) {
        return JSON.parseObject(object.toString(), BeanAttentionFriend.class);
    }

    @Override
    public void onAction() {
        // Only extra is checked here, not whether items is empty, so the retry view depends on the
        // header data alone.
        if(extra==null){showRetryView(R.id.core_base_view);}
    }
}
