/*
 * Models one entry of a multi-type list. getItemType tells a MultiItemEntity adapter whether the
 * entry is the head or a list row, and each entry owns its own list of children.
 */
package com.seltaza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class BeanRanking implements MultiItemEntity {

    /**
     * These are the values getItemType reports. itemType defaults to 0, which equals RANKING_HEAD
     * until setItemType is called.
     */
    public static final int RANKING_HEAD = 0;
    public static final int RANKING_LIST = 1;
    private int itemType;
    private ArrayList<BeanRankingChildren> mBeanRankingList = new ArrayList<>();
    public void addItem(BeanRankingChildren children){
        mBeanRankingList.add(children);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes alters this entry.
     */
    public ArrayList<BeanRankingChildren> getList() {
        return mBeanRankingList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
