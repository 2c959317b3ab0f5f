/*
 * Describes one album photo being uploaded: an image reference, its order and size, a free flag
 * and a price. Every field is a String.
 */
package com.seltaza.entity;

/**
 * 上传相册的一张照片（价格、是否免费）
 */
public class BeanImgsPhoto {

    /**
     * Free and price are both text, so the class does not check them against each other; a caller
     * must parse them to compare values.
     */
    private String free;
    private String height;
    private String img;
    private String order;
    private String price;
    private String width;

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
