/*
 * Holds one followed user for a list row: profile fields, VIP codes and a follow status. Through
 * IBeanAttention, shared follow-toggle code can read and write the status without knowing the
 * concrete type, because the attention_flag accessors forward to attentionStatus.
 */
package com.seltaza.entity;

/**
 * 我关注的人
 */
public class BeanAttentionFriend implements IBeanAttention {

    private int age;
    private String avatar;
    private String mark;
    private String name;
    private int sex;
    private int vipStatus;
    private int vipType;
    private String userId;
    /**
     * The only storage for follow state; the attention_flag accessors have no field of their own.
     */
    private int attentionStatus;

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

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    /** 关注标记就是 attentionStatus */
    @Override
    public int getAttention_flag() {
        return getAttentionStatus();
    }

    /**
     * Writing through the flag also changes getAttentionStatus, so both views of the value always
     * agree.
     */
    @Override
    public void setAttention_flag(int i) {
        setAttentionStatus(i);
    }
}
