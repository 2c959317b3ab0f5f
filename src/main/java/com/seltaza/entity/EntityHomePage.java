/*
 * Holds the profile data for a user's home page: identity, demographics, counts, prices, VIP and
 * online flags, and the viewer's follow status. Apart from plain accessors, the only behaviour is
 * the IBeanAttention bridge. It maps userId onto id and the attention flag onto attentionStatus,
 * so code using that interface and code using the named accessors read and write the same two
 * fields.
 */
package com.seltaza.entity;

public class EntityHomePage implements IBeanAttention{

    private String mark;                //签名
    private int sex;                    //性别
    private String city;                //城市
    private String id;                  //用户id
    private int age;                    //年龄
    private int likeCount;              //被赞总数
    private int attentionCount;         //被关注总数
    private String roomNumber;          //房间号
    private String emotion;             //情感状态
    private String name;                //用户昵称
    private String characters;         //性格标签
    private String avatar;             //头像地址
    private String background;         //背景图地址
    /**
     * The coin-priced fees here and the plain voiceFee and videoFee further down are four separate
     * ints; none is derived from another, so setting one pair leaves the other pair at whatever it
     * held, 0 by default.
     */
    private int voiceFeeCoins;             //语音价格
    private int videoFeeCoins;             //视频价格
    /**
     * Kept as a String while every other price is an int, so a caller must parse it before doing
     * any arithmetic with it.
     */
    private String guardPrice;          //守护价格
    /**
     * Starts at 1 rather than 0, so an object whose guard count is never set reports one guard
     * instead of none.
     */
    private int guardCount = 1;           //已被守护的人数
    private int onLineStatus;           //在线状态
    private int chargeCoins;
    /**
     * Two separate ints declared together; each has its own accessors below and stays 0 until set.
     */
    private int vipStatus, vipType;
    private int attentionStatus;        //关注状态

    /**
     * 对方的身份状态
     */
    private int identityStatus;

    /**
     * 等级
     */
    private int lvLevel;

    /**
     * 星座
     */
    private String constellation;

    /**
     * Returns voiceFee, not voiceFeeCoins; to read the coin price use getVoiceFeeCoins instead.
     */
    public int getVoiceFee() {
        return voiceFee;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    /**
     * Declared after their accessors but behaving like any other field; the coin-priced setters
     * never write them.
     */
    private int voiceFee;
    private int videoFee;

    /**
     * 关注状态
     */
    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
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



    /**
     * 充值的金币数
     */
    public int getChargeCoins() {
        return chargeCoins;
    }

    public void setChargeCoins(int chargeCoins) {
        this.chargeCoins = chargeCoins;
    }

    public String getCharacters() {
        return characters;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getGuardPrice() {
        return guardPrice;
    }

    public void setGuardPrice(String guardPrice) {
        this.guardPrice = guardPrice;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public int getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    /**
     * 对方的身份状态
     */
    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    /**
     * 等级
     */
    public int getLvLevel() {
        return lvLevel;
    }

    public void setLvLevel(int lvLevel) {
        this.lvLevel = lvLevel;
    }

    /**
     * 星座
     */
    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }



    /**
     * Delegates to getId, so a caller using the IBeanAttention view and one using getId always see
     * the same value.
     */
    @Override
    public String getUserId() {
        return getId();
    }

    /**
     * Writes through setId, so setting the user id here replaces the profile id as well.
     */
    @Override
    public void setUserId(String s) {
        setId(s);
    }

    /**
     * The attention flag and attentionStatus are one field: code that toggles the flag through
     * IBeanAttention changes what getAttentionStatus returns, and the reverse holds too.
     */
    @Override
    public int getAttention_flag() {
        return getAttentionStatus();
    }

    @Override
    public void setAttention_flag(int i) {
        setAttentionStatus(i);
    }


    /**
     * Sets only the coin-priced voice fee; setVoiceFee is a separate field and is not updated
     * here.
     */
    public void setVoiceFeeCoins(int voiceFeeCoins) {
        this.voiceFeeCoins = voiceFeeCoins;
    }

    public int getVoiceFeeCoins() {
        return voiceFeeCoins;
    }


    public void setVideoFeeCoins(int videoFeeCoins) {
        this.videoFeeCoins = videoFeeCoins;
    }

    public int getVideoFeeCoins() {
        return videoFeeCoins;
    }
}
