/*
 * Holds the logged-in user's own profile as one flat, mutable record: location, looks, birthday,
 * traits, identity-check state, contact, third-party login tokens and nicknames, room number,
 * union id, call fees and VIP state. Each value is set and read through plain accessors with no
 * validation or derived values. Most text fields stay null until set, and every int or long reads
 * 0, so missing data and a real 0 look the same.
 */
package com.seltaza.entity;

/**
 * 当前登录用户的资料
 */
public class BeanUserMine {

    private String area;
    private String avatar;
    private String background;
    /**
     * A String here, unlike the long birthday in the guardian bean; nothing converts between the
     * two forms.
     */
    private String birthday;
    private String characters;
    private String city;
    private String constellation;
    private String emotion;
    /**
     * The identity value, its review status and the reason text are three separate fields; the
     * class keeps no rule linking them, so callers must check the status before relying on the
     * other two.
     */
    private int identity;
    private String identityReason;
    private int identityStatus;
    private String mark;
    private String mobile;
    private String name;
    private String province;
    /**
     * Its accessors are spelled getQQToken and setQQToken, unlike getQqNickName; code that finds a
     * property by its accessor name has to use that spelling.
     */
    private String qqToken;
    private String qqNickName;
    /**
     * Text rather than a number, so any leading zeros are kept.
     */
    private String roomNumber;
    private int sex;
    /**
     * A primitive int, so a missing value reads 0.
     */
    private int unionId;
    /**
     * Per-call prices in coins, as whole numbers, for video here and for voice in voiceFeeCoins;
     * nothing here checks them against a range.
     */
    private int videoFeeCoins;
    /**
     * A raw long with no unit attached; it is stored apart from vipStatus, and nothing here
     * updates one from the other.
     */
    private long vipEndTime;
    private int vipStatus;
    private int vipType;
    private int voiceFeeCoins;
    /**
     * Paired with weixinNickName as the WeChat counterparts of the QQ fields above; nothing here
     * requires a token and its nickname to be set together.
     */
    private String weChatToken;
    private String weixinNickName;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCharacters() {
        return characters;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIdentityReason() {
        return identityReason;
    }

    public void setIdentityReason(String identityReason) {
        this.identityReason = identityReason;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQQToken() {
        return qqToken;
    }

    public void setQQToken(String qqToken) {
        this.qqToken = qqToken;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUnionId() {
        return unionId;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public int getVideoFeeCoins() {
        return videoFeeCoins;
    }

    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVoiceFeeCoins() {
        return voiceFeeCoins;
    }

    public void setVoiceFeeCoins(int voiceFeeCoins) {
        this.voiceFeeCoins = voiceFeeCoins;
    }

    public String getWeChatToken() {
        return weChatToken;
    }

    public void setWeChatToken(String weChatToken) {
        this.weChatToken = weChatToken;
    }

    public String getWeixinNickName() {
        return weixinNickName;
    }

    public void setWeixinNickName(String weixinNickName) {
        this.weixinNickName = weixinNickName;
    }
}
