/*
 * Immutable value holding a call's state code and its duration, both set once in the constructor
 * and read through getters.
 */
package com.core.nim.common.record.model;

/**
 * 一条通话记录：state 0 接通，1/3 未接通；duration 为通话时长（秒）。
 */
public class CallRecord {

    private final int state;
    private final long duration;

    public CallRecord(int state, long duration) {
        this.state = state;
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }
}
