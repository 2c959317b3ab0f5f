/*
 * Data holder for one gift: its id, name, image and price in coins.
 */
package com.seltaza.entity;

/**
 * 礼物
 */
public class BeanGifts {

    /**
     * An int, so prices above Integer.MAX_VALUE cannot be held.
     */
    private int coins;
    private String id;
    private String img;
    private String name;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
