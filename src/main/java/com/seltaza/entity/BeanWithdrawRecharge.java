/*
 * One recharge or withdrawal record: an amount as text, a creation time, and three integer codes
 * (pay type, status and record type) that the class stores without interpreting.
 */
package com.seltaza.entity;

/**
 * 充值/提现记录
 */
public class BeanWithdrawRecharge {

    private String amount;
    private long createTime;
    private int payType;
    private int status;
    /**
     * Whether the record is a recharge or a withdrawal is stored as this code, not as separate
     * classes, so list code has to branch on it.
     */
    private int type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
