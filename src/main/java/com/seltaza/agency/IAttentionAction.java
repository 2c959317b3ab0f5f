/*
 * Declares a single updateUI callback that receives an IBeanAttention object.
 */
package com.seltaza.agency;

import com.seltaza.entity.IBeanAttention;

/**
 * @des 接口监听事件
 */

public interface IAttentionAction {

    void updateUI(IBeanAttention beanAttention);

}
