/*
 * One income record for a union: creation time, id, an integer income, mark, name and a type code.
 * A plain mutable holder with no validation.
 */
package com.seltaza.entity;

/**
 * 公会收益记录
 */
public class BeanUnionIncomeRecord {

    private long createTime;
    private String id;
    /**
     * An int here, unlike the String amounts in other revenue beans, so it holds whole units only
     * and reads 0 when absent.
     */
    private int income;
    private String mark;
    private String name;
    /**
     * An uninterpreted code; mapping it to a label is left to callers.
     */
    private int type;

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

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
