/*
 * Lists search results by city name, one row per CityItem.
 */
package com.seltaza.city_letter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.partyboy.R;

import java.util.List;

public class AdapterResultList extends BaseQuickAdapter<CityItem, BaseViewHolder> {

    public AdapterResultList(@Nullable List<CityItem> data) {
        super(R.layout.item_city_search_result, data);
    }

    /**
     * Replaces the rows in place by clearing and refilling the current list, uses setNewData only
     * when there is no list yet, and then redraws everything.
     */
    public void changeData(List<CityItem> cityModels) {
        if (getData() == null) {
            setNewData(cityModels);
        } else {
            getData().clear();
            getData().addAll(cityModels);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CityItem item) {
        helper.setText(R.id.item_result_name, item.getName());
    }
}
