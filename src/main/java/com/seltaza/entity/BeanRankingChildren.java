/*
 * One ranking-list entry holding avatar, coins, mark, name, user id and the viewer's follow state.
 * It implements IBeanAttention, so code written against that interface can read and change the
 * follow state and user id. The interface's attention_flag accessors are routed onto
 * attentionStatus, so both names share one field.
 */
package com.seltaza.entity;

/**
 * 排行榜的一项
 */
public class BeanRankingChildren implements IBeanAttention {

    private String avatar;
    private int coins;
    private String mark;
    private String name;
    private String userId;
    /**
     * The only storage for the follow state; a write through setAttention_flag shows up in
     * getAttentionStatus and the other way round.
     */
    private int attentionStatus;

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

    @Override
    public void setAttention_flag(int i) {
        setAttentionStatus(i);
    }
}
