/*
 * Holds a single ReplyCommentsBean and a separate list of replies; setting one never changes the
 * other.
 */
package com.seltaza.entity;

import java.util.ArrayList;
import java.util.List;

public class BeanDynamicCommentChildren {


    private ReplyCommentsBean replyCommentsBean;
    /**
     * Starts empty, not null; addReplyComments appends to it and getReplyComments returns this
     * same list.
     */
    private List<ReplyCommentsBean> replyComments = new ArrayList<>();

    public void addReplyComments(ReplyCommentsBean replyCommentsBean) {
        replyComments.add(replyCommentsBean);
    }

    public List<ReplyCommentsBean> getReplyComments() {
        return replyComments;
    }

    public ReplyCommentsBean getReplyCommentsBean() {
        return replyCommentsBean;
    }

    public void setReplyCommentsBean(ReplyCommentsBean replyCommentsBean) {
        this.replyCommentsBean = replyCommentsBean;
    }
}
