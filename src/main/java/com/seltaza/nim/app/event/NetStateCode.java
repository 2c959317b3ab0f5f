/*
 * Maps integer network-type codes to named values; getNetStateCode finds a code by linear scan and
 * returns Unkown for any unlisted number, such as 9.
 */
package com.seltaza.nim.app.event;

/**
 * 在线客户端的网络类型。
 */
public enum NetStateCode {
    Unkown(0), Wifi(1), WWAN(2), _2G(3), _3G(4), _4G(5);

    private final int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return Unkown;
    }
}
