/*
 * One followed user in a feed header: avatar, name, user id, an identity-review status and two VIP
 * codes. A plain mutable holder; its int fields read 0 until set.
 */
package com.seltaza.entity;

/**
 * 关注的人（动态页顶部）
 */
public class ChildrenAttentionDynamic {

    private String avatar;
    /**
     * Only the review status is kept here, not the identity value, so this bean is enough to draw
     * a badge but not to show identity details.
     */
    private int identityStatus;
    private String name;
    private String userId;
    private int vipStatus;
    private int vipType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
