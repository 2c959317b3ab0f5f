/*
 * Declares a single no-argument callback, page_go, for implementers to supply.
 */
package com.seltaza.agency;

/**
 * @des 详诉界面右侧dealwith处理方法
 */

public interface IDealWith_Action {

    void page_go();

}
