/*
 * One withdrawal record for a union, with a mark, a status code and an update time, all set
 * through setters with no checks.
 */
package com.seltaza.entity;

/**
 * 公会提现记录
 */
public class BeanUnionWithdrawRecord {

    private String mark;
    /**
     * An integer code that this class does not interpret; it reads 0 until set.
     */
    private int status;
    private long updateTime;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
