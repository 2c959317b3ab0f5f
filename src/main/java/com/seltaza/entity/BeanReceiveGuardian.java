/*
 * One entry in a guardian list: another user's age, avatar, birthday, name, sex and id, plus a
 * guard count. A plain mutable holder with no checks; numeric fields read 0 until they are set.
 */
package com.seltaza.entity;

/**
 * 守护我的人
 */
public class BeanReceiveGuardian {

    private int age;
    private String avatar;
    /**
     * Stored independently of age; nothing here derives one from the other, so the two can
     * disagree if the source sends mismatched values.
     */
    private long birthday;
    private int guardCount;
    private String name;
    /**
     * The id of the other party in the relation, kept as a String like the ids in the other beans.
     */
    private String otherUserId;
    private int sex;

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

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
