/*
 * Declares one execute callback taking a like flag and a BeanShare.
 */
package com.seltaza.agency;

import com.seltaza.entity.BeanShare;

/**
 * @des 事件
 */

public interface IExecuteAction {

    void execute(boolean isLike, BeanShare beanShare);

}
