/*
 * Contract for likeable beans: an id, a like count, a like status, and addLike and cancelLike to
 * change them.
 */
package com.seltaza.entity;

public interface IBeanLike {

    String getId();

    void setId(String id);

    int getLikeCount();

    void setLikeCount(int likeCount);

    int getLikeStatus();

    void setLikeStatus(int likeStatus);

    void addLike();

    void cancelLike();
}
