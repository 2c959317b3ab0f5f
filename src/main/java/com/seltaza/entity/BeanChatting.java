/*
 * Data holder for one user row in the chat list. It carries profile fields, VIP codes, an online
 * status, a distance and a connection count, and its getters and setters do no checking or
 * conversion. It implements no interface and does not override equals, so two rows count as equal
 * only when they are the same object.
 */
package com.seltaza.entity;

/**
 * 聊天列表里的用户
 */
public class BeanChatting {

    private int age;
    private String avatar;
    /**
     * A plain int counter; nothing in the class changes it except setConnectCount.
     */
    private int connectCount;
    /**
     * Stored as an int, so any fractional distance has to be rounded before it reaches this
     * object; the class gives it no unit.
     */
    private int distance;
    private String mark;
    private String name;
    /**
     * An int code passed through without interpretation.
     */
    private int onlineStatus;
    private int sex;
    private String userId;
    private int vipStatus;
    private int vipType;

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

    public int getConnectCount() {
        return connectCount;
    }

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
