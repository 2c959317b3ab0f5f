/*
 * One received-gift record: a user's age, avatar, name, sex and user id, plus the gift name, its
 * coin value and a creation time. A plain mutable holder with no validation; the primitive fields
 * read 0 until they are set.
 */
package com.seltaza.entity;

/**
 * 收到的礼物
 */
public class BeanReceiveGifts {

    private int age;
    private String avatar;
    private int coins;
    /**
     * A raw long; the class neither states its unit nor formats it for display.
     */
    private long createTime;
    private String giftName;
    private String name;
    /**
     * An integer code left uninterpreted here; turning it into a label or icon is the caller's
     * job.
     */
    private int sex;
    private String userId;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
