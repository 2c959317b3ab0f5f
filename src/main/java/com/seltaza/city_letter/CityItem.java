/*
 * A city entry for a multi-type list adapter: a fixed name and pinyin plus a mutable view type
 * that defaults to 3 and is what getItemType reports to the adapter.
 */
package com.seltaza.city_letter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 城市列表的一项: 城市名和拼音. 类型 0:在看 1:定位 2:热门 3:字母列表 (默认)
 */
public class CityItem implements MultiItemEntity {

    private final String name;
    private final String pinyin;
    private int itemType = 3;

    public CityItem(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
