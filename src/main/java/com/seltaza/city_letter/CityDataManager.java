/*
 * Loads the city list for a picker from the city.json asset. The citylist array is handed to
 * CityDataLoader.parseCities, and each city with both a name and a pinyin becomes a CityItem with
 * lower-case pinyin. The list is sorted by pinyin, then served as copies or filtered by search.
 * load is synchronous and must run before getCities or search, which otherwise see an empty list.
 */
package com.seltaza.city_letter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.seltaza.entity.BeanJson;

import app.citydata.AssetReader;
import app.citydata.CityDataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择的数据: 由 CityDataLoader.parseCities 读取 assets/city.json (省 p / 市 n, 市带拼音 py),
 * 得到按拼音排序的城市列表, 并按城市名或拼音查找.
 */
public class CityDataManager {

    private final FragmentActivity activity;
    private final List<CityItem> cities = new ArrayList<>();

    public CityDataManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 读取城市数据 (同步), 须在 getCities / search 之前调用
     */
    public void load() {
        cities.clear();
        String json = new AssetReader().readAsset(activity, "city.json");
        // A missing or empty asset leaves the list empty.
        if (TextUtils.isEmpty(json)) return;
        JSONArray provinces = JSON.parseObject(json).getJSONArray("citylist");
        if (provinces == null) return;
        for (BeanJson province : CityDataLoader.getInstance(activity, false).parseCities(provinces.toString())) {
            if (province.getC() == null) continue;
            for (BeanJson.CityBean city : province.getC()) {
                if (TextUtils.isEmpty(city.getN()) || TextUtils.isEmpty(city.getPy())) continue;
                cities.add(new CityItem(city.getN(), city.getPy().toLowerCase(Locale.US)));
            }
        }
        // Sorting compares the lower-cased pinyin strings, so e.g. "beijing" comes before
        // "chengdu".
        Collections.sort(cities, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
    }

    /**
     * 全部城市 (按拼音排序), 返回可修改的新列表
     */
    public List<CityItem> getCities() {
        return new ArrayList<>(cities);
    }

    /**
     * 城市名包含关键字, 或拼音以关键字开头的城市
     */
    public List<CityItem> search(String keyword) {
        List<CityItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) return result;
        // The name is matched against the trimmed keyword as typed, while the pinyin uses the
        // lower-cased form; e.g. "Bei" matches pinyin "beijing". A keyword of only spaces trims to
        // empty and so matches every city.
        String key = keyword.trim().toLowerCase(Locale.US);
        for (CityItem item : cities) {
            if (item.getName().contains(keyword.trim()) || item.getPinyin().startsWith(key)) {
                result.add(item);
            }
        }
        return result;
    }
}
