/*
 * One stored photo: creation date, an int free flag, an id, the image address and a price string,
 * set through setters with no checks.
 */
package com.seltaza.entity;

/**
 * 相册照片
 */
public class EntityUserPhoto {

    private long createDate;
    /**
     * An int rather than a boolean; the class gives no meaning to its values and reads 0 until
     * set.
     */
    private int free;
    private int id;
    private String img;
    /**
     * Kept as text, so parse it before doing any arithmetic.
     */
    private String price;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
