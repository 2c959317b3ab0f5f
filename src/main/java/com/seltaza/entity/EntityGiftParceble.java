/*
 * Passes two string ids, a dynamic id and another user's id, between Android components as a
 * Parcelable. writeToParcel writes dynamicId and then otherUserId. CREATOR rebuilds the object
 * through the protected Parcel constructor, which reads them back in that same order.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntityGiftParceble implements Parcelable{
 private String otherUserId;
 private String dynamicId;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }


    public static final Creator<EntityGiftParceble> CREATOR = new Creator<EntityGiftParceble>() {
        @Override
        public EntityGiftParceble createFromParcel(Parcel source) {
            return new EntityGiftParceble(source);
        }

        @Override
        public EntityGiftParceble[] newArray(int size) {
            return new EntityGiftParceble[size];
        }
    };

    public EntityGiftParceble() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dynamicId);
        dest.writeString(this.otherUserId);
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping these two lines would put each
     * id into the other field with no error raised.
     */
    protected EntityGiftParceble(Parcel in) {
        this.dynamicId = in.readString();
        this.otherUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
