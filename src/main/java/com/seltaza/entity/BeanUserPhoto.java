/*
 * Groups photos under one createDate. addItem appends to a list built with the object, so
 * getUserPhotoList never returns null and returns the live list, which callers can also change.
 */
package com.seltaza.entity;

import java.util.ArrayList;

/**
 * 相册里同一天的一组照片
 */
public class BeanUserPhoto {

    private long createDate;
    private ArrayList<EntityUserPhoto> userPhotoList = new ArrayList<>();

    public void addItem(EntityUserPhoto photo) {
        userPhotoList.add(photo);
    }

    public ArrayList<EntityUserPhoto> getUserPhotoList() {
        return userPhotoList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
