/*
 * Profile data for another user's page, with a getter and setter per field. It meets
 * IBeanAttention by aliasing. The attention flag reads and writes attentionStatus, and the user id
 * reads and writes id, so each pair of names always shows one value.
 */
package com.seltaza.entity;

public class BeanHomeOtherPage implements IBeanAttention {

    /**
     * Primitive fields read 0 and object fields read null until set; nothing here validates a
     * value.
     */
    private int age;
    private String area;
    private int attentionCount;
    private int attentionStatus;
    private String avatar;
    private String background;
    private String characters;
    private String city;
    private int coins;
    private String constellation;
    /**
     * createTime and updateTime are longs and are returned exactly as stored.
     */
    private long createTime;
    private String emotion;
    /**
     * Held as a String while the other fees are ints; no conversion is done here.
     */
    private String guardPrice;

    /**
     * Backs both getId and the interface's getUserId.
     */
    private String id;
    private int identityStatus;
    private int likeCount;
    private int lvLevel;

    private String mark;
    private String mobile;
    private String name;
    /**
     * The int status codes (onLineStatus, status, vipStatus, vipType) read 0 when never set; no
     * meanings for them are defined in this class.
     */
    private int onLineStatus;
    private String roomNumber;
    /**
     * An ordinary int property with accessors, not the static final long field that Java
     * serialization looks for, so it has no effect on serialization.
     */
    private int serialVersionUID;
    private int sex;
    private int status;
    private long updateTime;

    /**
     * videoFee and videoFeeCoins are set independently; neither is computed from the other here.
     */
    private int videoFee;


    private int videoFeeCoins;


    private int vipStatus;
    private int vipType;
    /**
     * voiceFee and voiceFeeCoins, like the video pair, are separate stored values with no
     * conversion between them.
     */
    private int voiceFee;
    private int voiceFeeCoins;

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    /**
     * IBeanAttention accessor that returns attentionStatus, so the flag and the status never
     * differ.
     */
    @Override
    public int getAttention_flag() {
        return getAttentionStatus();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getCharacters() {
        return characters;
    }

    public String getCity() {
        return city;
    }

    public int getCoins() {
        return coins;
    }

    public String getConstellation() {
        return constellation;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getGuardPrice() {
        return guardPrice;
    }

    public String getId() {
        return id;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLvLevel() {
        return lvLevel;
    }

    public String getMark() {
        return mark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getOnLineStatus() {
        return onLineStatus;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public int getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Interface accessor for getId; an unset id reads null through both.
     */
    @Override
    public String getUserId() {
        return getId();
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

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    /**
     * Writes through setAttentionStatus, so a change made through the interface shows in
     * getAttentionStatus.
     */
    @Override
    public void setAttention_flag(int _nStatus) {
        setAttentionStatus(_nStatus);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setGuardPrice(String guardPrice) {
        this.guardPrice = guardPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLvLevel(int lvLevel) {
        this.lvLevel = lvLevel;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setSerialVersionUID(int serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Routes through setId, so the interface and getId share one stored value.
     */
    @Override
    public void setUserId(String _ID) {
        setId(_ID);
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
}
