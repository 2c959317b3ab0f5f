/*
 * Maps integer presence codes to Online, Busy or Offline; getOnlineStateCode scans the values and
 * treats any unlisted number, such as 5, as Offline.
 */
package com.seltaza.nim.app.event;

/**
 * 在线状态。
 */
public enum OnlineStateCode {
    Online(0), Busy(1), Offline(2);

    private final int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OnlineStateCode getOnlineStateCode(int value) {
        for (OnlineStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return Offline;
    }
}
