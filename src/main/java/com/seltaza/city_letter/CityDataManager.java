package com.seltaza.city_letter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.citydata.AssetReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择的数据: 读取与 CityDataLoader 相同的 assets/city.json (省 p / 市 n, 市带拼音 py),
 * 得到按拼音排序的城市列表, 并按城市名或拼音查找.
 */
public class CityDataManager {

    private final Context context;
    private final List<CityItem> cities = new ArrayList<>();

    public CityDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 读取城市数据 (同步), 须在 getCities / search 之前调用
     */
    public void load() {
        cities.clear();
        String json = new AssetReader().readAsset(context, "city.json");
        if (TextUtils.isEmpty(json)) return;
        JSONArray provinces = JSON.parseObject(json).getJSONArray("citylist");
        if (provinces == null) return;
        for (int i = 0; i < provinces.size(); i++) {
            JSONArray cityArray = provinces.getJSONObject(i).getJSONArray("c");
            if (cityArray == null) continue;
            for (int c = 0; c < cityArray.size(); c++) {
                JSONObject city = cityArray.getJSONObject(c);
                String name = city.getString("n");
                String pinyin = city.getString("py");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pinyin)) continue;
                cities.add(new CityItem(name, pinyin.toLowerCase(Locale.US)));
            }
        }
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
        String key = keyword.trim().toLowerCase(Locale.US);
        for (CityItem item : cities) {
            if (item.getName().contains(keyword.trim()) || item.getPinyin().startsWith(key)) {
                result.add(item);
            }
        }
        return result;
    }
}
