/*
 * One grid cell: either a photo with its path or a camera cell with no path. getItemType tells the
 * multi-type adapter which layout to use.
 */
package com.telvebex.wq.photo.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhotoItem implements MultiItemEntity{
    public static final int TYPE_PHOTO = 10;
    public static final int TYPE_CAMERA = 11;
    private int itemType;
    private String path;

    public PhotoItem(int itemType, String path) {
        this.itemType = itemType;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
