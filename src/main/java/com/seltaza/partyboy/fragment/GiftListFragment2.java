/*
 * Shows the gift picker page and keeps the gift catalogue in the shared PartyBoyManager list, so
 * no request is made while that list has entries. lazyLoad either requests the catalogue through
 * loadPage or, when the shared list is already filled, binds at once; after a request,
 * onItemLoaded fills the list and then binds. Binding inflates page_dialog_gifts into the root
 * view and hands the shared list, the one-slot gifts array and the constructor value to
 * GiftPagerHelper.setupGiftPager. The constructor arguments travel in the fragment's Bundle, and
 * getValue and isReward read them back from there.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.ViewPositionCallback;
import app.net.LayoutUtils;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.GiftPagerHelper;

import retrofit2.Call;

import java.util.List;

public class GiftListFragment2 extends PageListFragment {
    /**
     * The pager helper receives this one-slot array, and getSelectedGift returns slot 0, which
     * stays null until something is stored there.
     */
    BeanGifts[] gifts = new BeanGifts[1];

    /**
     * The value goes to the pager helper on every bind, and the reward flag picks the title string
     * in getLoadingHintRes.
     */
    public GiftListFragment2(int value, boolean reward) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_boolean", reward);
        bundle.putInt("key_value", value);
        setArguments(bundle);
    }

    private int getValue() {
        return getArguments().getInt("key_value");
    }

    private boolean isReward() {
        return getArguments().getBoolean("key_boolean");
    }

    @Override
    public void onItemLoaded(JSONObject response, ViewPositionCallback success, View rootView, int failure) {
        // Each parsed gift is appended to the shared PartyBoyManager list, so lazyLoad binds from it
        // without a request once it is non-empty.
        JSONArray jsonArray = response.getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            String jsonObject = jsonArray.getJSONObject(i).toString();
            BeanGifts gift = JSON.parseObject(jsonObject, BeanGifts.class);
            // Nothing clears the shared list here, so a second response would add its gifts after
            // those already stored.
            PartyBoyManager.getInstance().getGiftDataList().add(gift);
        }
        bindGiftPager(rootView, failure);
    }

    @Override
    protected void lazyLoad() {
        PartyBoyManager dataStore = PartyBoyManager.getInstance();
        if (dataStore.getGiftDataList().isEmpty()) {
            // The 3 goes to the first load, and the lambda is the retry path, which calls loadPage
            // again with 2 for the same view and failure value.
            loadPage(getRootView(), (view, failure) -> loadPage(view, failure, 2), 3);
        } else {
            // The shared list is already filled, so the page is bound straight into
            // R.id.core_base_view without a request.
            bindGiftPager(getRootView(), R.id.core_base_view);
        }
    }

    @Override
    public int getLoadingHintRes() {
        return isReward() ? R.string.http_msg_reward_gift : R.string.http_msg_gift_list;
    }

    @Override
    public Call<String> getPageSize() {
        // Passes null, Integer.MAX_VALUE and 1 to getRecommendByPage.
        return RequestApi.getRecommendByPage(null, Integer.MAX_VALUE, 1);
    }

    public BeanGifts getSelectedGift() {
        return gifts[0];
    }

    private void bindGiftPager(View contentView, int state) {
        int value = getValue();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutUtils.inflateLayout(getActivity(), contentView, state, R.layout.page_dialog_gifts, layoutParams);
        PartyBoyManager instance = PartyBoyManager.getInstance();
        List<BeanGifts> gifts2 = instance.getGiftDataList();
        GiftPagerHelper.setupGiftPager(contentView, gifts2, gifts, value);
    }

    @Override
    protected boolean statusViewFlag() {
        return true;
    }

    @Override
    public String getDataMode() {
        return "dynamic/giftList";
    }

    @Override
    public boolean getLoadingTextRes() {
        return true;
    }
}
