/*
 * One recharge option in a list: id, the amount paid, the amount credited, a note count, and a
 * selection flag for the UI. A plain mutable holder with no checks.
 */
package com.seltaza.entity;

/**
 * 充值选项（纸条）
 */
public class BeanSlipPaper {

    private int id;
    /**
     * Both amounts are strings, so they keep the form they were given; parse them before comparing
     * or summing.
     */
    private String payAmount;
    private String rechargeAmount;
    private int smallNoteCount;
    /**
     * The bean does not keep selection exclusive; to mark one option, callers must clear the flag
     * on the others themselves.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public int getSmallNoteCount() {
        return smallNoteCount;
    }

    public void setSmallNoteCount(int smallNoteCount) {
        this.smallNoteCount = smallNoteCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
