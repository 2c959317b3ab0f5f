package app.callback;

import com.seltaza.entity.BeanCommentSend;

public interface CommentReplyCallback {
    void onCommentReply(BeanCommentSend bean, a.a.a.e_2 jsonObject);
}
