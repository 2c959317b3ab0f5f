/*
 * A Parcelable bottom-dialog item that holds either a string resource id or literal text, plus a
 * checked flag. Building it from text leaves resId at -1; building it from a resource id leaves
 * text null. writeToParcel and the Parcel constructor must keep the same field order: text, then
 * resId, then checked written as a byte.
 */
package com.seltaza.core.customdialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

public class Bean_DialogBottom implements Parcelable {

    /**
     * -1 means no string resource was given; only the String constructor leaves it at this value.
     */
    private int resId = -1;
    private String text;
    private boolean checked;

    public Bean_DialogBottom(boolean checked, @StringRes int resId) {
        setChecked(checked);
        setResId(resId);
    }

    public Bean_DialogBottom(@StringRes int resId) {
        setChecked(false);
        setResId(resId);
    }

    public Bean_DialogBottom(String text) {
        setChecked(false);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.resId);
        // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; changing the order on only one
     * side would shift the values into the wrong fields.
     */
    protected Bean_DialogBottom(Parcel in) {
        this.text = in.readString();
        this.resId = in.readInt();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<Bean_DialogBottom> CREATOR = new Creator<Bean_DialogBottom>() {
        @Override
        public Bean_DialogBottom createFromParcel(Parcel source) {
            return new Bean_DialogBottom(source);
        }

        @Override
        public Bean_DialogBottom[] newArray(int size) {
            return new Bean_DialogBottom[size];
        }
    };
}
