/*
 * Plain mutable holder for a user's sex, age and voice and video fee values, with one getter and
 * setter per field and no validation; a field never set reads as 0.
 */
package com.seltaza.nim.app.entity;

public class NimUserInfoExc {

    private int sex;
    private int age;
    /**
     * voiceFeeCoin is singular while videoFeeCoins is plural, and each accessor pair follows its
     * own field's spelling: getVoiceFeeCoin versus getVideoFeeCoins.
     */
    private int voiceFeeCoin;
    private int voiceFee;
    private int videoFeeCoins;
    private int videoFee;

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public int getVideoFeeCoins() {
        return videoFeeCoins;
    }

    public int getVoiceFee() {
        return voiceFee;
    }

    public int getVoiceFeeCoin() {
        return voiceFeeCoin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public void setVoiceFeeCoin(int voiceFeeCoin) {
        this.voiceFeeCoin = voiceFeeCoin;
    }
}
