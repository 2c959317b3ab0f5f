/*
 * Holds the content of a WeChat share (code, description, picture, title and link) and implements
 * Parcelable, so it can travel in an Intent or Bundle between Android components. writeToParcel
 * and the Parcel constructor carry the five strings in one fixed order, and CREATOR rebuilds
 * instances on the receiving side.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信分享内容
 */
public class BeanShareWeiXin implements Parcelable {

    private String code;
    private String describe;
    private String pic;
    private String title;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Needed next to the protected Parcel constructor, so the bean can still be created empty and
     * filled through setters.
     */
    public BeanShareWeiXin() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /** 写入顺序与 BeanShareWeiXin(Parcel) 的读取顺序一致 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.describe);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Must read the five strings in exactly the order they were written; adding a field means
     * inserting it at the same position in both places, or every later value shifts into the wrong
     * field.
     */
    protected BeanShareWeiXin(Parcel in) {
        this.code = in.readString();
        this.describe = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks this public static field up by its exact name when unparceling; newArray
     * serves array-typed extras.
     */
    public static final Parcelable.Creator<BeanShareWeiXin> CREATOR = new Parcelable.Creator<BeanShareWeiXin>() {
        @Override
        public BeanShareWeiXin createFromParcel(Parcel source) {
            return new BeanShareWeiXin(source);
        }

        @Override
        public BeanShareWeiXin[] newArray(int size) {
            return new BeanShareWeiXin[size];
        }
    };
}
