/*
 * Holds a purse balance snapshot: a double balance, an int coin count, a double rate and four
 * withdrawal settings kept as Strings. Each field has a plain getter and setter, with no
 * validation or conversion between fields.
 */
package com.seltaza.entity;

/**
 * 余额
 */
public class BeanMyPurseBalance {
    /**
     * Stored as a double, so amounts can carry binary rounding. coins is a separate int, and no
     * code here derives it from blance and rate.
     */
    private double blance;
    private int coins;
    private double rate;
    /**
     * The four withdraw settings stay as raw Strings, and this class never parses them into
     * numbers.
     */
    private String withdrawCoinsScope;
    private String withdrawHighFee;
    private String withdrawRate;
    private String withdrawScope;

    public double getBlance() {
        return blance;
    }

    public int getCoins() {
        return coins;
    }

    public double getRate() {
        return rate;
    }

    public String getWithdrawCoinsScope() {
        return withdrawCoinsScope;
    }

    public String getWithdrawHighFee() {
        return withdrawHighFee;
    }

    public String getWithdrawRate() {
        return withdrawRate;
    }

    public String getWithdrawScope() {
        return withdrawScope;
    }

    public void setBlance(double blance) {
        this.blance = blance;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setWithdrawCoinsScope(String withdrawCoinsScope) {
        this.withdrawCoinsScope = withdrawCoinsScope;
    }

    public void setWithdrawHighFee(String withdrawHighFee) {
        this.withdrawHighFee = withdrawHighFee;
    }

    public void setWithdrawRate(String withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    public void setWithdrawScope(String withdrawScope) {
        this.withdrawScope = withdrawScope;
    }
}
