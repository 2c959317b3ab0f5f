/*
 * Declares a single updateUI callback that receives an IBeanLike object.
 */
package com.seltaza.agency;

import com.seltaza.entity.IBeanLike;

/**
 * @des 点赞
 */

public interface ILikeAction {

    void updateUI(IBeanLike beanLike);
}
