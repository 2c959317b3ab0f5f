/*
 * Declares a pair of no-argument callbacks, anim_in and anim_out, for implementers.
 */
package com.seltaza.agency;

/**
 * @des 界面出现和隐藏动画
 */

public interface IAnim_Action {

    void anim_in();

    void anim_out();
}
