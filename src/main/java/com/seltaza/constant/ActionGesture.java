/*
 * Distinct integer codes, 0 through 4, identifying gesture-triggered actions.
 */
package com.seltaza.constant;

public interface ActionGesture {

    int GESTURE_DOWN_REFRESH = 0;
    int GESTURE_UP_MORE = 1;
    int GESTURE_RELOAD = 2;
    int GESTURE_RELOAD_LIST = 3;
    int Gesture_FLOATING = 4;
}
