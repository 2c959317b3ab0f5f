/*
 * Plain record of one charge, with public fields and no checks.
 */
package com.seltaza.entity;

public class BeanChargeRecord {

    public String avatar;
    public int chargeAmount;
    public long createTime;
    public String id;
    public String name;
    public int rewardAmount;
}
