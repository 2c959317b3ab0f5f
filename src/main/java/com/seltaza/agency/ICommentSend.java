/*
 * Declares one send callback taking a BeanCommentSend along with a TextView, ProgressBar and
 * BackEditText from the caller.
 */
package com.seltaza.agency;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltaza.entity.BeanCommentSend;
import com.seltaza.view.BackEditText;

/**
 * @des 评论事件
 */

public interface ICommentSend {

    void send(BeanCommentSend beanCommentSend, TextView sendView,
              ProgressBar sendProgress, BackEditText editText);

}
