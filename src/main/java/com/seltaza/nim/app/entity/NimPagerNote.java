/*
 * Holds seven int values (sex, VIP status, voice and video fee coins, note count, small note price
 * and charge coins), each with a plain getter and setter and no validation. MessageFragment
 * obtains one from NimNoteManager's cache and reads only its VIP status.
 */
package com.seltaza.nim.app.entity;

/**
 * Plain holder whose fields all default to 0. MessageFragment.toggleVipView toggles the floating
 * view only when vipStatus is exactly 1, so a default note never triggers it.
 */
public class NimPagerNote {

    private int sex;
    private int vipStatus;
    private int voiceFeeCoins;
    private int videoFeeCoins;
    private int noteCount;
    private int smallNotePrice;
    /**
     * chargeCoins defaults to 0 here, unlike the -99 starting value of the field with the same
     * name in NimChattingInfo, so copying between the two sees different unset values.
     */
    private int chargeCoins;

    public int getChargeCoins() {
        return chargeCoins;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getSex() {
        return sex;
    }

    public int getSmallNotePrice() {
        return smallNotePrice;
    }

    public int getVideoFeeCoins() {
        return videoFeeCoins;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getVoiceFeeCoins() {
        return voiceFeeCoins;
    }

    public void setChargeCoins(int chargeCoins) {
        this.chargeCoins = chargeCoins;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSmallNotePrice(int smallNotePrice) {
        this.smallNotePrice = smallNotePrice;
    }

    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVoiceFeeCoins(int voiceFeeCoins) {
        this.voiceFeeCoins = voiceFeeCoins;
    }
}
