/*
 * Data holder for one consumption record: an amount kept as a String, a creation time, an id, a
 * remark and a type code.
 */
package com.seltaza.entity;

/**
 * 消费记录
 */
public class BeanConsumption {

    /**
     * Kept as the text it arrives as, so any parsing or formatting is left to the reader.
     */
    private String amount;
    private long createTime;
    private String id;
    private String remark;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
