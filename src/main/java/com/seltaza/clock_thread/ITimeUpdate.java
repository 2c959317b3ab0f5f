/*
 * Countdown callback: remaining whole seconds while positive, skip once exhausted.
 */
package com.seltaza.clock_thread;

public interface ITimeUpdate {
    void updateTime(int time);

    void skip();
}
