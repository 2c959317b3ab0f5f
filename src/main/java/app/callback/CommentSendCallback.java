/*
 * Hands a BeanCommentSend to a listener, along with a TextView, a ProgressBar and a BackEditText
 * passed in the same call.
 */
package app.callback;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltaza.entity.BeanCommentSend;
import com.seltaza.view.BackEditText;

public interface CommentSendCallback {
    void onCommentSend(BeanCommentSend bean, TextView countIndexView, ProgressBar sendProgress, BackEditText editText);
}
