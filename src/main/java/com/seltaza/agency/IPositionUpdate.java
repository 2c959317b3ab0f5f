/*
 * Declares one getter returning the currently selected int position.
 */
package com.seltaza.agency;

/**
 * @des 位置更新
 */

public interface IPositionUpdate {

    int getSelectPosition();

}
