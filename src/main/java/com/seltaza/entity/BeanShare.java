/*
 * Carries share content: a description, a picture, a title, a link, a brand picture and an int
 * display value. It is Parcelable, so Android can flatten it into a Parcel and rebuild it, for
 * example across Intent extras. writeToParcel produces the data, the protected Parcel constructor
 * consumes it, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享
 */
public class BeanShare implements Parcelable {

    private String shareDescribe;    //分享描述
    private String pic;
    private String title;
    private String url;    //分享链接
    private String brandPic;
    private int display;

    /**
     * Empty constructor for building an instance field by field with the setters. The Parcel
     * constructor is the only other way to create one.
     */
    public BeanShare() {

    }

    public String getBrandPic() {
        return brandPic;
    }

    public int getDisplay() {
        return display;
    }

    public String getPic() {
        return pic;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    /**
     * Returns 0 because only strings and an int are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in BeanShare(Parcel): shareDescribe, pic, title, url,
     * brandPic, display. Changing one side alone shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareDescribe);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.brandPic);
        dest.writeInt(this.display);
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data written by writeToParcel. A string
     * that was written as null comes back as null from readString.
     */
    protected BeanShare(Parcel in) {
        this.shareDescribe = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.brandPic = in.readString();
        this.display = in.readInt();
    }

    /**
     * Android looks up this static field by name when it unparcels a BeanShare. newArray only
     * allocates an array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<BeanShare> CREATOR = new Parcelable.Creator<BeanShare>() {
        @Override
        public BeanShare createFromParcel(Parcel source) {
            return new BeanShare(source);
        }

        @Override
        public BeanShare[] newArray(int size) {
            return new BeanShare[size];
        }
    };
}
