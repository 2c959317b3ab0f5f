/*
 * Holds what an audio or video call screen shows: the avatar, name and sex, the button text, a fee
 * hint, the coin fee and a flag for the call kind. All fields are private with plain accessors.
 */
package com.seltaza.entity;

public class EntityAVChat {
    private String avatar; // 头像
    private String btnText; // 按钮上提示字体
    private String hintFee; // 底部小字提示
    private String name; // 名字
    private int sex; // 性别
    /**
     * feeCoin is an int stored exactly as given, and this class does no fee arithmetic.
     */
    private int feeCoin; // 扣费金币
    private boolean isAudio; // 是视频语音还是视频聊天


    public String getAvatar() {
        return avatar;
    }
    public String getBtnText() {
        return btnText;
    }
    public int getFeeCoin() {
        return feeCoin;
    }
    public String getHintFee() {
        return hintFee;
    }
    public String getName() {
        return name;
    }
    public int getSex() {
        return sex;
    }
    /**
     * The getter follows the boolean naming convention, so the matching setter is setAudio rather
     * than setIsAudio.
     */
    public boolean isAudio() {
        return isAudio;
    }
    public void setAudio(boolean audio) {
        isAudio = audio;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
    public void setFeeCoin(int feeCoin) {
        this.feeCoin = feeCoin;
    }
    public void setHintFee(String hintFee) {
        this.hintFee = hintFee;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
}
