/*
 * Pages the current user's footprint list and keeps follow flags in step with app events. The
 * paging base class calls createRequest for each page, parses items into BeanFootprintMine, and
 * uses the last item's user id as the next-page cursor. getEventTypes lists event type 106. For
 * that type, onMessageEvent copies the event's follow flag onto every loaded item with the same
 * user id and then redraws the list.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.core.common.event.CityEvent;
import app.adapter.FootprintMineAdapter;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;
import retrofit2.Call;

import android.view.View;

import com.seltaza.entity.BeanFootprintMine;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.util.ArrayList;

public class FootprintFragment extends PageListFragment2<BeanFootprintMine, FootprintMineAdapter, Integer> {

    @Override
    public BeanFootprintMine parseItem(JSONObject jsonObject) {
        return JSON.parseObject(jsonObject.toString(), BeanFootprintMine.class);
    }

    @Override
    public String getExtraParam() {
        return "dynamic/myFootprint";
    }

    @Override
    public String getNextPageKey() {

        int pageSize = items.size();
        // Reads the last loaded item, so items must be non-empty when the next page is requested.
        BeanFootprintMine data = items.get(pageSize - 1);
        return data.getUserId();
    }

    @Override
    public Call<String> createRequest(String nextPage, int page, int pageSize) {
        return RequestApi.getMyFootprints(nextPage, page, pageSize);
    }

    @Override
    public FootprintMineAdapter createAdapter() {
        return new FootprintMineAdapter(this, items);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_footprint;
    }

    @Override
    protected void onItemClick(View view, int position) {
        AppUtils.openUserHome(getActivity(), items.get(position).getUserId());
    }

    @Override
    protected void onMessageEvent(CityEvent cityEvent) {

        if (cityEvent.getEventType() == 106) {
            for (int i = 0; i < items.size(); i++) {

                // Only items that implement IBeanAttention carry a user id and a follow flag that
                // can be updated; other items are skipped.
                if (items.get(i) instanceof IBeanAttention) {
                    IBeanAttention ibeanAttention = (IBeanAttention) items.get(i);
                    if (ibeanAttention.getUserId().equals(cityEvent.getData().getUserId())) {
                        ibeanAttention.setAttention_flag(cityEvent.getData().getAttention_flag());
                    }
                }
            }

            // Redraws the whole list once after the loop, even when no item matched.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> eventTypes = new ArrayList<>();
        // Returns 106 as the only event type, the same value onMessageEvent checks.
        eventTypes.add(106);
        return eventTypes;
    }
}
