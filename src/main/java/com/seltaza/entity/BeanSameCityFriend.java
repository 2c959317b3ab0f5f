/*
 * One user shown in a same-city list: age, avatar, mark, name, sex and user id, plus online and
 * VIP state. A plain mutable holder with no checks; every int field reads 0 until set, so an
 * absent status and a status of 0 cannot be told apart here.
 */
package com.seltaza.entity;

/**
 * 同城交友的用户
 */
public class BeanSameCityFriend {

    private int age;
    private String avatar;
    private String mark;
    private String name;
    /**
     * Integer code with no meaning assigned in this class; display logic decides how each value
     * renders.
     */
    private int onlineStatus;
    private int sex;
    /**
     * VIP state is split into two codes, status and type; the class does not tie them together, so
     * callers should read both before drawing a badge.
     */
    private int vipStatus;
    private int vipType;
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
