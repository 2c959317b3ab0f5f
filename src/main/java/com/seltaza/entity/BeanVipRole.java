/*
 * Holds one VIP feature entry: an icon value stored as an int and two lines of text, each with a
 * plain getter and setter.
 */
package com.seltaza.entity;

public class BeanVipRole {
    private int vipIcon;
    private String vipText1;
    private String vipText2;

    public int getVipIcon() {
        return vipIcon;
    }
    public String getVipText1() {
        return vipText1;
    }
    public String getVipText2() {
        return vipText2;
    }

    public void setVipIcon(int vipIcon) {
        this.vipIcon = vipIcon;
    }
    public void setVipText1(String vipText1) {
        this.vipText1 = vipText1;
    }
    public void setVipText2(String vipText2) {
        this.vipText2 = vipText2;
    }
}
