/*
 * Holds gift earnings: a total income as a double and a gift count as an int, both 0 until set.
 */
package com.seltaza.entity;

public class BeanEarningsGifts {

    private double giftAllIncome;
    private int giftCount;

    public double getGiftAllIncome() {
        return giftAllIncome;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftAllIncome(double giftAllIncome) {
        this.giftAllIncome = giftAllIncome;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
