/*
 * Models one feed post with its author, text, topic, pictures, counters and follow state. It works
 * through the IBeanLike and IBeanAttention interfaces as well as directly: addLike and cancelLike
 * keep likeStatus and likeCount in step, and the attention_flag accessors forward to
 * attentionStatus. Pictures arrive as address strings and are held as Uri objects. Parcelable lets
 * a post be passed between screens, with writeToParcel and the Parcel constructor mirroring each
 * other field by field.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态：发布者信息、内容、图片、话题、点赞/评论/礼物数和对发布者的关注状态
 */
public class BeanDynamic implements IBeanLike, IBeanAttention, Parcelable {

    private String id;
    private String userId;
    private String name;
    private String avatar;
    private int age;
    private int sex;
    private int vipStatus;
    private int vipType;
    private String content;
    private String topic;
    private long createDate;
    private int likeCount;
    private int likeStatus;
    private int commentCount;
    private int giftCount;
    private int attentionStatus;
    /** 图片地址 */
    private List<Uri> pictureList = new ArrayList<>();

    public List<Uri> getPictureList() {
        return pictureList;
    }

    /** JSON 里的图片是地址字符串 */
    public void setPictureList(List<String> urls) {
        // Always replaces the list instead of appending: null input gives an empty list, and two
        // strings give two parsed Uri objects in the same order.
        pictureList = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                pictureList.add(Uri.parse(url));
            }
        }
    }

    /**
     * Does not check likeStatus, so each call adds one: 5 becomes 6, and a second call makes it 7.
     */
    @Override
    public void addLike() {
        likeStatus = 1;
        likeCount++;
    }

    /**
     * The count never goes below zero: 3 becomes 2, and 0 stays 0, while likeStatus is reset to 0
     * either way.
     */
    @Override
    public void cancelLike() {
        likeStatus = 0;
        if (likeCount > 0) {
            likeCount--;
        }
    }

    /** 关注标记就是 attentionStatus */
    @Override
    public int getAttention_flag() {
        return getAttentionStatus();
    }

    /**
     * Writes through to attentionStatus, so getAttentionStatus and the flag cannot differ.
     */
    @Override
    public void setAttention_flag(int i) {
        setAttentionStatus(i);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getLikeStatus() {
        return likeStatus;
    }

    @Override
    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }


    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-arg one.
     */
    public BeanDynamic() {
    }

    /**
     * 0 means that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** 写入顺序与 BeanDynamic(Parcel) 的读取顺序一致 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeInt(this.vipStatus);
        dest.writeInt(this.vipType);
        dest.writeString(this.content);
        dest.writeString(this.topic);
        dest.writeLong(this.createDate);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.likeStatus);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.giftCount);
        dest.writeInt(this.attentionStatus);
        // Each Uri is written through its own Parcelable form; the reading side rebuilds the list
        // with Uri.CREATOR.
        dest.writeTypedList(this.pictureList);
    }

    /**
     * If a field is added on only one side, every later read is shifted; for example, an extra
     * writeInt before content would make the ints and strings land in the wrong fields.
     */
    protected BeanDynamic(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.age = in.readInt();
        this.sex = in.readInt();
        this.vipStatus = in.readInt();
        this.vipType = in.readInt();
        this.content = in.readString();
        this.topic = in.readString();
        this.createDate = in.readLong();
        this.likeCount = in.readInt();
        this.likeStatus = in.readInt();
        this.commentCount = in.readInt();
        this.giftCount = in.readInt();
        this.attentionStatus = in.readInt();
        // Gives a new ArrayList, so the restored post does not share its list with the one that
        // was written.
        this.pictureList = in.createTypedArrayList(Uri.CREATOR);
    }

    /**
     * Android reads the static CREATOR field to rebuild BeanDynamic objects and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<BeanDynamic> CREATOR = new Parcelable.Creator<BeanDynamic>() {
        @Override
        public BeanDynamic createFromParcel(Parcel source) {
            return new BeanDynamic(source);
        }

        @Override
        public BeanDynamic[] newArray(int size) {
            return new BeanDynamic[size];
        }
    };
}
