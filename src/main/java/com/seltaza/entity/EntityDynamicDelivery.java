/*
 * Carries the identifiers needed to act on a comment: the owning user's id, the dynamic id, the
 * comment id, the commenter's id and a name. It is Parcelable, so it can travel between Android
 * components. writeToParcel writes the five strings, and the Parcel constructor reads them back in
 * the same order.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityDynamicDelivery implements Parcelable {

    private String dynamicUserId;
    private String dynamicId; // 动态id
    private String commentId; // 评论id
    private String userId; // 评论人的id
    private String name;

    public String getCommentId() {
        return commentId;
    }
    public String getDynamicId() {
        return dynamicId;
    }
    public String getDynamicUserId() {
        return dynamicUserId;
    }
    public String getName() {
        return name;
    }
    public String getUserId() {
        return userId;
    }
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes in this order: dynamicUserId, dynamicId, commentId, userId, name. The Parcel
     * constructor reads in exactly this sequence, so reordering either side alone puts values into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dynamicUserId);
        dest.writeString(this.dynamicId);
        dest.writeString(this.commentId);
        dest.writeString(this.userId);
        dest.writeString(this.name);
    }
    /**
     * Empty constructor for building an instance with the setters.
     */
    public EntityDynamicDelivery() {
    }
    /**
     * Each readString consumes the next string that was written. A field written as null comes
     * back as null.
     */
    protected EntityDynamicDelivery(Parcel in) {
        this.dynamicUserId = in.readString();
        this.dynamicId = in.readString();
        this.commentId = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
    }
    /**
     * Android finds this static CREATOR by name when it unparcels an instance. newArray returns an
     * array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<EntityDynamicDelivery> CREATOR = new Parcelable.Creator<EntityDynamicDelivery>() {
        @Override
        public EntityDynamicDelivery createFromParcel(Parcel source) {
            return new EntityDynamicDelivery(source);
        }
        @Override
        public EntityDynamicDelivery[] newArray(int size) {
            return new EntityDynamicDelivery[size];
        }
    };
}
