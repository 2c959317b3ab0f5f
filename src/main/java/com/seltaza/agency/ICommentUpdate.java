/*
 * Declares one callback receiving a BeanCommentSend and a fastjson JSONObject for updating the UI.
 */
package com.seltaza.agency;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.entity.BeanCommentSend;

/**
 * @des 评论更新接口
 */

public interface ICommentUpdate {

    void commentUpdateUI(BeanCommentSend beanCommentSend, JSONObject jsonObject);

}
