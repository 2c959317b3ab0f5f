/*
 * Public-field record of one VIP purchase option: an int id, plus the payment amount, description
 * and day price as Strings.
 */
package com.seltaza.entity;

public class BeanVipRecharge {
    public int id;
    public String payAmount;
    public String vipDes;
    public String dayPrice;
}
