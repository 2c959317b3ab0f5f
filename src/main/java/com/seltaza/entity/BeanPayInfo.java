/*
 * Order result that pairs a payment-type code with a payload string whose format depends on that
 * code; decoding the payload is left to callers.
 */
package com.seltaza.entity;

/**
 * 下单返回的支付信息：payType 1 微信（payInfo 为 BeanPayInfoWeixin 的 JSON），2 支付宝（payInfo 为订单串）
 */
public class BeanPayInfo {

    /**
     * A primitive int, so it reads 0 until set, which is neither of the codes listed above.
     */
    private int payType;
    private String payInfo;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

}
