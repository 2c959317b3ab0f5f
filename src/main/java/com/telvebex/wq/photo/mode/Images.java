/*
 * Holds an image's path, name, thumbnail path and two flags, and implements Parcelable so it can
 * be written to and rebuilt from a Parcel.
 */
package com.telvebex.wq.photo.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class Images implements Parcelable {


    public  String  path;
    public String name;
    public boolean selected;
    public String thumbPath;
    public boolean checked;


    @Override
    public int hashCode() {
        // Keeps Object's identity hash, so two instances with equal fields hash differently.
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "photo_path:" + path + "photoThumbPath:" + thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order (path, name, selected, thumbPath, checked), with each
     * boolean as one byte, 1 for true. The Parcel constructor must read them in the same order, or
     * values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbPath);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Any nonzero byte reads as true.
     */
    private Images(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.selected = in.readByte() != 0;
        this.thumbPath = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<Images> CREATOR = new Creator<Images>() {
        @Override
        public Images createFromParcel(Parcel source) {
            return new Images(source);
        }

        @Override
        public Images[] newArray(int size) {
            return new Images[size];
        }
    };
}
