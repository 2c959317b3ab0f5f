/*
 * Passes a BeanCommentSend together with a fastjson JSONObject to a listener.
 */
package app.callback;

import com.seltaza.entity.BeanCommentSend;

public interface CommentReplyCallback {
    void onCommentReply(BeanCommentSend bean, com.alibaba.fastjson.JSONObject jsonObject);
}
