/*
 * Carries a user's wallet figures (balance, charged coins, call income, gift-guard income and
 * invite income) plus sex, as a Parcelable for passing between Android components. writeToParcel
 * and the Parcel constructor use one shared order: balance, charged coins, chat income, gift-guard
 * income, sex, then invite income. Both sides must change together, or every later value lands in
 * the wrong field.
 */
package com.seltaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Entity_Wallet implements Parcelable {


    /**
     * 余额
     */
    private int blanceCoins;
    /**
     * 充值的金币数
     */
    private int chargeCoins;
    /**
     * 通话收入
     */
    private int chatIncome;
    /**
     * 礼物守护收入
     */
    private int giftGuardIncome;
    /**
     * 邀请收入
     */
    private int inviteIncome;
    /**
     * 性别
     */
    private int sex;

    public int getBlanceCoins() {
        return blanceCoins;
    }

    public void setBlanceCoins(int blanceCoins) {
        this.blanceCoins = blanceCoins;
    }

    public int getChargeCoins() {
        return chargeCoins;
    }

    public void setChargeCoins(int chargeCoins) {
        this.chargeCoins = chargeCoins;
    }

    public int getChatIncome() {
        return chatIncome;
    }

    public void setChatIncome(int chatIncome) {
        this.chatIncome = chatIncome;
    }

    public int getGiftGuardIncome() {
        return giftGuardIncome;
    }

    public void setGiftGuardIncome(int giftGuardIncome) {
        this.giftGuardIncome = giftGuardIncome;
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getInviteIncome() {
        return inviteIncome;
    }

    public void setInviteIncome(int inviteIncome) {
        this.inviteIncome = inviteIncome;
    }



    /**
     * Returns 0 because only ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sex is written before inviteIncome, which differs from the field declaration order; the
     * Parcel constructor mirrors this write order, not the declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.blanceCoins);
        dest.writeInt(this.chargeCoins);
        dest.writeInt(this.chatIncome);
        dest.writeInt(this.giftGuardIncome);
        dest.writeInt(this.sex);
        dest.writeInt(this.inviteIncome);
    }

    public Entity_Wallet() {
    }

    /**
     * Reads six ints in write order: a wallet written as 100, 50, 20, 10, 1, 5 comes back with
     * blanceCoins 100, chargeCoins 50, chatIncome 20, giftGuardIncome 10, sex 1 and inviteIncome
     * 5.
     */
    protected Entity_Wallet(Parcel in) {
        this.blanceCoins = in.readInt();
        this.chargeCoins = in.readInt();
        this.chatIncome = in.readInt();
        this.giftGuardIncome = in.readInt();
        this.sex = in.readInt();
        this.inviteIncome = in.readInt();
    }

    public static final Creator<Entity_Wallet> CREATOR = new Creator<Entity_Wallet>() {
        @Override
        public Entity_Wallet createFromParcel(Parcel source) {
            return new Entity_Wallet(source);
        }

        @Override
        public Entity_Wallet[] newArray(int size) {
            return new Entity_Wallet[size];
        }
    };
}
