/*
 * One reply under a comment: content, the replier's name, the name of the user being answered, a
 * type code, an id, and the replier's user id, avatar, age, sex and creation time. A plain mutable
 * holder with no checks; the int and long fields read 0 until set.
 */
package com.seltaza.entity;

/**
 * 评论里的回复
 */
public class ReplyCommentsBean {

    private String content;
    private String name;
    /**
     * A separate field from name, so one bean can show both who wrote the reply and whom it
     * answers; either may be null.
     */
    private String replyUserName;
    /**
     * An integer code that this class does not interpret; the display code decides how each value
     * changes the layout.
     */
    private int type;
    private String id;
    private String userId;
    private String avatar;
    private int age;
    private int sex;
    /**
     * A raw long with no unit attached; formatting it as relative or absolute time is up to
     * callers.
     */
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
