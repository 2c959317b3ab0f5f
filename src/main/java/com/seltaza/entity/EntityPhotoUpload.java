/*
 * Request body for uploading photos: token, user id and a list of BeanImgsPhoto, filled item by
 * item with addImg or replaced with setImgs.
 */
package com.seltaza.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传相册照片的请求体（照片列表见 BeanImgsPhoto）
 */
public class EntityPhotoUpload {

    private String token;
    private String userId;
    /**
     * Starts as an empty list, so addImg works before setImgs; setImgs swaps in the list passed
     * rather than copying it.
     */
    private List<BeanImgsPhoto> imgs = new ArrayList<>();

    public void addImg(BeanImgsPhoto img) {
        imgs.add(img);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<BeanImgsPhoto> getImgs() {
        return imgs;
    }

    public void setImgs(List<BeanImgsPhoto> imgs) {
        this.imgs = imgs;
    }

}
