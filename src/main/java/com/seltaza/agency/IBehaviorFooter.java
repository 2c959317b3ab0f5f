/*
 * Declares one callback, behaviorAction, that receives an int tag argument.
 */
package com.seltaza.agency;

/**
 * @des 底部不同页面切换
 */

public interface IBehaviorFooter {

    void behaviorAction(int Checked_Tag);

}
