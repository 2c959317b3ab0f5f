/*
 * Plain data holder for one anchor in a guild list, holding avatar, name, user id, an identity
 * status code, a self invite code and a creation time. Each field is read and written only through
 * its getter and setter.
 */
package com.seltaza.entity;

/**
 * 公会主播
 */
public class BeanAnchor {

    private String avatar;
    /**
     * A long number whose unit the code does not fix; it is only stored and returned.
     */
    private long createTime;
    /**
     * An int status code; the class gives no meaning to its values and only passes them through.
     */
    private int identityStatus;
    private String invitateSelfCode;
    private String name;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getInvitateSelfCode() {
        return invitateSelfCode;
    }

    public void setInvitateSelfCode(String invitateSelfCode) {
        this.invitateSelfCode = invitateSelfCode;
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
}
