/*
 * Grid adapter over the hot city names, read once from the city_hot_items string array. getItem
 * returns the name, which AdapterCityList passes to its click listener.
 */
package com.seltaza.city_letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltaza.partyboy.R;

import java.util.Arrays;
import java.util.List;

public class AdapterHotCityGrid extends BaseAdapter {
    private List<String> mCities;
    private Context mContext;

    public AdapterHotCityGrid(Context context) {
        mContext = context;
        mCities = Arrays.asList(context.getResources().getStringArray(R.array.city_hot_items));
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the names stay fixed for the adapter's lifetime.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder = null;
        // A holder is inflated and tagged only for new views; recycled views reuse the one in
        // their tag, so the layout must contain tv_hot_city_name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }

        holder.name.setText(mCities.get(position));
        return convertView;
    }

    private static class HotCityViewHolder {
        TextView name;
        }
}
