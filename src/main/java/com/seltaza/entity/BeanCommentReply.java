/*
 * Describes the comment that a reply is aimed at, for the reply box: its id and text, the author's
 * id and nick name, the top-level comment and its author, an int position and a type code. The
 * class only stores these values; the caller decides them.
 */
package com.seltaza.entity;

/**
 * 被回复的评论（回复框用）：0：动态评论，1：某人回复动态，2：自己回复动态，3：评论的回复
 */
public class BeanCommentReply {

    private String commentId;
    private String content;
    private String nickName;
    /**
     * An int kept with the target so the caller can find the related entry again; the class never
     * reads it.
     */
    private int position;
    /**
     * Together with topUserId, refers to the top-level comment that a nested reply belongs to, as
     * distinct from commentId.
     */
    private String topCommentId;
    private String topUserId;
    private int type;
    private String userId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTopCommentId() {
        return topCommentId;
    }

    public void setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
