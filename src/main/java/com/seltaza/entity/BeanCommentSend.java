/*
 * Collects what is sent when posting a comment or reply: the text, the post id, the comment and
 * user being replied to, the top-level comment, a position and a type code. Every field starts
 * null or 0 until a setter fills it.
 */
package com.seltaza.entity;

/**
 * 发送评论/回复的内容
 */
public class BeanCommentSend {

    private String content;
    private String dynamicId;
    private int position;
    /**
     * Together with replyUserId and replyUserName, names the direct target of a reply; on a plain
     * comment on the post they can stay null.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String topCommentId;
    /**
     * An int code the class does not interpret; it is passed through as set.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getTopCommentId() {
        return topCommentId;
    }

    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
