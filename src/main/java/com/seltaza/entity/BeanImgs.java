/*
 * Describes one picture in a post being published: an image reference, its order, and its width
 * and height, all as Strings.
 */
package com.seltaza.entity;

/**
 * 发布动态的一张图片
 */
public class BeanImgs {

    /**
     * Kept as text, like width and order, so a caller that needs numbers must parse them.
     */
    private String height;
    private String img;
    private String order;
    private String width;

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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
