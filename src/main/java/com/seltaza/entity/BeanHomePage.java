/*
 * Holds one user's profile page data as mutable fields, with a plain getter and setter for each
 * field, and fits that data to the IBeanAttention contract. The interface's user-id accessors read
 * and write the same id field as getId and setId, so each pair sees the other's writes. No method
 * checks or converts a value, and fields that are never set keep Java defaults. The attention flag
 * the interface requires is not stored: reading it yields 0 whatever was passed to its setter.
 */
package com.seltaza.entity;

/**
 * A data holder with no behavior beyond field access and the interface mapping below. Callers
 * create it with the implicit no-argument constructor and then fill it field by field.
 */
public class BeanHomePage  implements IBeanAttention{
    private int age;
    private String area;
    private int attentionCount;
    private String avatar;
    private String background;
    /**
     * Coin and income amounts are whole-number ints. Nothing in the class bounds them, so negative
     * or zero values are stored as given.
     */
    private int blanceCoins;
    private String characters;
    private int chargeCoins;
    private int chatIncome;
    private String city;
    private String constellation;
    /**
     * createTime, updateTime and vipEndTime are kept as long, so large values fit that an int
     * field would overflow. The class applies no unit or time zone of its own.
     */
    private long createTime;
    private String emotion;
    private int fanCount;
    private int footprintCount;
    private int giftGuardIncome;
    private int giftShow;
    private int guardShow;
    /**
     * The single backing field for both getId/setId and getUserId/setUserId. A null stored here
     * makes getUserId return null as well.
     */
    private String id;
    /**
     * identity, identityStatus and identityReason are stored independently, so setting one never
     * updates the others.
     */
    private int identity;
    private String identityReason;
    private int identityStatus;
    private int inviteIncome;
    private int lvLevel;
    private int magnateShow;
    private String mark;
    private String mobile;
    private String name;
    private int noteCount;
    private int onLineStatus;
    private int photoPrice;
    /**
     * Stored as a String rather than a number, so leading zeros or non-digit characters are kept
     * exactly as given.
     */
    private String roomNumber;
    private int secretFreePayment;
    /**
     * An ordinary int instance property with a getter and setter, holding whatever value is set
     * like any other field. Java serialization only treats a static final long of this name as the
     * class version.
     */
    private int serialVersionUID;
    private int sex;
    private int smallNotePrice;
    private int status;
    /**
     * unionId is an int while id is a String, and no code here links the two.
     */
    private int unionId;
    private long updateTime;
    private int videoFee;
    private int videoFeeCoins;
    private long vipEndTime;
    private int vipStatus;
    private int vipType;
    private int voiceFee;
    private int voiceFeeCoins;
    private int wealthShow;
    /**
     * Redirects the interface's user-id setter to setId. A value written through IBeanAttention
     * therefore lands in id and is returned by getId.
     */
    @Override
    public void setUserId(String userId) {
        setId(userId);
    }
    /**
     * Reads id through getId, so there is no separate user-id field to keep in sync.
     */
    @Override
    public String getUserId() {
        return getId();
    }
    /**
     * Each getter below returns its field unchanged. An unset field reads as 0 for numbers and
     * null for Strings.
     */
    public int getAge() {
        return this.age;
    }
    public String getArea() {
        return this.area;
    }
    public int getAttentionCount() {
        return this.attentionCount;
    }
    public String getAvatar() {
        return this.avatar;
    }
    public String getBackground() {
        return this.background;
    }
    public int getBlanceCoins() {
        return this.blanceCoins;
    }
    public String getCharacters() {
        return this.characters;
    }
    public int getChargeCoins() {
        return this.chargeCoins;
    }
    public int getChatIncome() {
        return this.chatIncome;
    }
    public String getCity() {
        return this.city;
    }
    public String getConstellation() {
        return this.constellation;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public String getEmotion() {
        return this.emotion;
    }
    public int getFanCount() {
        return this.fanCount;
    }
    public int getFootprintCount() {
        return this.footprintCount;
    }
    public int getGiftGuardIncome() {
        return this.giftGuardIncome;
    }
    public int getGiftShow() {
        return this.giftShow;
    }
    public int getGuardShow() {
        return this.guardShow;
    }
    public String getId() {
        return this.id;
    }
    public int getIdentity() {
        return this.identity;
    }
    public String getIdentityReason() {
        return this.identityReason;
    }
    public int getIdentityStatus() {
        return this.identityStatus;
    }
    public int getInviteIncome() {
        return this.inviteIncome;
    }
    public int getLvLevel() {
        return this.lvLevel;
    }
    public int getMagnateShow() {
        return this.magnateShow;
    }
    public String getMark() {
        return this.mark;
    }
    public String getMobile() {
        return this.mobile;
    }
    public String getName() {
        return this.name;
    }
    public int getNoteCount() {
        return this.noteCount;
    }
    public int getOnLineStatus() {
        return this.onLineStatus;
    }
    public int getPhotoPrice() {
        return this.photoPrice;
    }
    public String getRoomNumber() {
        return this.roomNumber;
    }
    public int getSecretFreePayment() {
        return this.secretFreePayment;
    }
    public int getSerialVersionUID() {
        return this.serialVersionUID;
    }
    public int getSex() {
        return this.sex;
    }
    public int getSmallNotePrice() {
        return this.smallNotePrice;
    }
    public int getStatus() {
        return this.status;
    }
    public int getUnionId() {
        return this.unionId;
    }
    public long getUpdateTime() {
        return this.updateTime;
    }
    public int getVideoFee() {
        return this.videoFee;
    }
    public int getVideoFeeCoins() {
        return this.videoFeeCoins;
    }
    public long getVipEndTime() {
        return this.vipEndTime;
    }
    public int getVipStatus() {
        return this.vipStatus;
    }
    public int getVipType() {
        return this.vipType;
    }
    public int getVoiceFee() {
        return this.voiceFee;
    }
    public int getVoiceFeeCoins() {
        return this.voiceFeeCoins;
    }
    public int getWealthShow() {
        return this.wealthShow;
    }
    /**
     * Each setter below stores its argument as given, with no range, null or format checks. A
     * later call simply overwrites the earlier value.
     */
    public void setAge(int age) {
        this.age = age;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setBackground(String background) {
        this.background = background;
    }
    public void setBlanceCoins(int blanceCoins) {
        this.blanceCoins = blanceCoins;
    }
    public void setCharacters(String characters) {
        this.characters = characters;
    }
    public void setChargeCoins(int chargeCoins) {
        this.chargeCoins = chargeCoins;
    }
    public void setChatIncome(int chatIncome) {
        this.chatIncome = chatIncome;
    }
    public void setCity(String city) {
        this.city = city;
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
    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }
    public void setFootprintCount(int footprintCount) {
        this.footprintCount = footprintCount;
    }
    public void setGiftGuardIncome(int giftGuardIncome) {
        this.giftGuardIncome = giftGuardIncome;
    }
    public void setGiftShow(int giftShow) {
        this.giftShow = giftShow;
    }
    public void setGuardShow(int guardShow) {
        this.guardShow = guardShow;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIdentity(int identity) {
        this.identity = identity;
    }
    public void setIdentityReason(String identityReason) {
        this.identityReason = identityReason;
    }
    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }
    public void setInviteIncome(int inviteIncome) {
        this.inviteIncome = inviteIncome;
    }
    public void setLvLevel(int lvLevel) {
        this.lvLevel = lvLevel;
    }
    public void setMagnateShow(int magnateShow) {
        this.magnateShow = magnateShow;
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
    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }
    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }
    public void setPhotoPrice(int photoPrice) {
        this.photoPrice = photoPrice;
    }
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
    public void setSecretFreePayment(int secretFreePayment) {
        this.secretFreePayment = secretFreePayment;
    }
    public void setSerialVersionUID(int serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setSmallNotePrice(int smallNotePrice) {
        this.smallNotePrice = smallNotePrice;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }
    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }
    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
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
    public void setWealthShow(int wealthShow) {
        this.wealthShow = wealthShow;
    }

    /**
     * The interface flag is not held in any field. This getter always returns 0, even after
     * setAttention_flag was called with another value.
     */
    @Override
    public int getAttention_flag() {
        return 0;
    }

    /**
     * Accepts the flag and discards it without writing any field, which is why getAttention_flag
     * cannot reflect it.
     */
    @Override
    public void setAttention_flag(int flag) {

    }
}
