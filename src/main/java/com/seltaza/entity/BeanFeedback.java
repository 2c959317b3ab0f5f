/*
 * Holds a customer-service contact string and a list of feedback category labels.
 */
package com.seltaza.entity;

import java.util.List;

/**
 * The Feedback Content
 */

public class BeanFeedback {
    /**
     *   "feedbackContent":["功能建议","反馈BUG","要求VIP","色情充值","身份认证","破坏和谐","卖房借贷","对骂交流"]
     *
     */
    private String customerServiceQQ;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<String> feedbackContent;

    public String getCustomerServiceQQ() {
        return customerServiceQQ;
    }

    public List<String> getFeedbackContent() {
        return feedbackContent;
    }

    public void setCustomerServiceQQ(String customerServiceQQ) {
        this.customerServiceQQ = customerServiceQQ;
    }

    public void setFeedbackContent(List<String> feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
