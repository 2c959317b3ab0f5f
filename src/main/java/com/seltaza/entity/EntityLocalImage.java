/*
 * One image in a picture grid, with a path and a flag for local versus remote; both are fixed at
 * construction because there are no setters.
 */
package com.seltaza.entity;

/**
 * 九宫格里的一张图片：本地图=true（选择的图片路径），网络图=false（地址）
 */
public class EntityLocalImage {

    private String imgPath;
    private boolean localImage;

    public EntityLocalImage(String imgPath, boolean localImage) {
        this.imgPath = imgPath;
        this.localImage = localImage;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isLocalImage() {
        return localImage;
    }
}
