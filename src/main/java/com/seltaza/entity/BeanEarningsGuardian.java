/*
 * Holds guard earnings as the JSON sample shows: income as a double and count as an int, both
 * reading 0 until set.
 */
package com.seltaza.entity;

public class BeanEarningsGuardian {
    /*
     *
        {
          "guardAllIncome": 0,
          "guardCount": 0
        }
     * */

    private double guardAllIncome;
    private int guardCount;

    public double getGuardAllIncome() {
        return guardAllIncome;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardAllIncome(double guardAllIncome) {
        this.guardAllIncome = guardAllIncome;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }
}
