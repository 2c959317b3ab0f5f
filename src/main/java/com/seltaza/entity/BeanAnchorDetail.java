/*
 * Holds an anchor's profile and union fields, with a plain getter and setter for each and no
 * validation.
 */
package com.seltaza.entity;

public class BeanAnchorDetail {

    private String avatar;
    private int identityStatus;
    private String invitateSelfCode;
    private String mobile;
    private String name;
    /**
     * Defaults to two comma-separated decimals, 0.08 and 0.25. It keeps that value until
     * setRechargeIncomeRateRange replaces it, even with null, and nothing in this class parses it.
     */
    private String rechargeIncomeRateRange = "0.08,0.25";
    /**
     * unionId and the two rates are primitives, so they read 0 or 0.0 when never set, while the
     * String fields read null.
     */
    private int unionId;
    private double unionIncomeFeeRate;
    private double unionRechargeRate;
    public String getAvatar() {
        return avatar;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public String getInvitateSelfCode() {
        return invitateSelfCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRechargeIncomeRateRange() {
        return rechargeIncomeRateRange;
    }

    public int getUnionId() {
        return unionId;
    }

    public double getUnionIncomeFeeRate() {
        return unionIncomeFeeRate;
    }

    public double getUnionRechargeRate() {
        return unionRechargeRate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public void setInvitateSelfCode(String invitateSelfCode) {
        this.invitateSelfCode = invitateSelfCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRechargeIncomeRateRange(String rechargeIncomeRateRange) {
        this.rechargeIncomeRateRange = rechargeIncomeRateRange;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setUnionIncomeFeeRate(double unionIncomeFeeRate) {
        this.unionIncomeFeeRate = unionIncomeFeeRate;
    }

    public void setUnionRechargeRate(double unionRechargeRate) {
        this.unionRechargeRate = unionRechargeRate;
    }
}
