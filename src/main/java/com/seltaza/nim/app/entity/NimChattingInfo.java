/*
 * Carries one chat partner's profile, fee, VIP and attention values between Android components as
 * a Parcelable, and exposes the attention value through the IBeanAttention accessors.
 * writeToParcel and the Parcel constructor move the four strings and then the ten ints in one
 * fixed order. CREATOR is the hook the platform uses to rebuild an instance from that stream.
 * Every field otherwise has a plain getter and setter with no validation.
 */
package com.seltaza.nim.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltaza.entity.IBeanAttention;

public class NimChattingInfo implements Parcelable,IBeanAttention {

    private String userId;
    private String avatar;
    private String name;
    private String guardPrice;
    /**
     * guardCount starts at 1 rather than 0, so a new instance whose setter is never called reports
     * 1.
     */
    private int guardCount = 1;
    private int voiceFeeCoins;
    private int videoFeeCoins;
    private int voiceFee;
    private int videoFee;
    private int sex;
    private int attentionStatus;
    private int vipStatus;
    private int vipType;
    /**
     * chargeCoins starts at -99, so an instance whose setter was never called reads differently
     * from one explicitly set to 0.
     */
    private int chargeCoins = -99;


    public int getAttentionStatus() {
        return attentionStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChargeCoins() {
        return chargeCoins;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public String getGuardPrice() {
        return guardPrice;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public int getVideoFeeCoins() {
        return videoFeeCoins;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public int getVoiceFee() {
        return voiceFee;
    }

    public int getVoiceFeeCoins() {
        return voiceFeeCoins;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChargeCoins(int chargeCoins) {
        this.chargeCoins = chargeCoins;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public void setGuardPrice(String guardPrice) {
        this.guardPrice = guardPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public void setVoiceFeeCoins(int voiceFeeCoins) {
        this.voiceFeeCoins = voiceFeeCoins;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents carry no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; for example, writing videoFee before voiceFee without changing the reads would
        // swap the two values on the receiving side.
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.guardPrice);
        dest.writeInt(this.guardCount);
        dest.writeInt(this.voiceFeeCoins);
        dest.writeInt(this.videoFeeCoins);
        dest.writeInt(this.voiceFee);
        dest.writeInt(this.videoFee);
        dest.writeInt(this.sex);
        dest.writeInt(this.attentionStatus);
        dest.writeInt(this.vipStatus);
        dest.writeInt(this.vipType);
        dest.writeInt(this.chargeCoins);
    }

    /**
     * Leaves the field defaults in place: guardCount 1, chargeCoins -99, the other ints 0 and the
     * strings null.
     */
    public NimChattingInfo() {
    }

    /**
     * Overwrites every field from the parcel, so the declared defaults never survive a round trip;
     * a sender with guardCount 0 yields 0 here, not 1.
     */
    protected NimChattingInfo(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.guardPrice = in.readString();
        this.guardCount = in.readInt();
        this.voiceFeeCoins = in.readInt();
        this.videoFeeCoins = in.readInt();
        this.voiceFee = in.readInt();
        this.videoFee = in.readInt();
        this.sex = in.readInt();
        this.attentionStatus = in.readInt();
        this.vipStatus = in.readInt();
        this.vipType = in.readInt();
        this.chargeCoins = in.readInt();
    }

    /**
     * Android looks up a public static CREATOR field to rebuild Parcelable objects; newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<NimChattingInfo> CREATOR = new Creator<NimChattingInfo>() {
        @Override
        public NimChattingInfo createFromParcel(Parcel source) {
            return new NimChattingInfo(source);
        }

        @Override
        public NimChattingInfo[] newArray(int size) {
            return new NimChattingInfo[size];
        }
    };

    @Override
    public int getAttention_flag() {
        return getAttentionStatus();
    }

    @Override
    public void setAttention_flag(int flag) {
        setAttentionStatus(flag);
    }
}
