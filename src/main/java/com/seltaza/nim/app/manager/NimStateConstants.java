/*
 * String status codes and a 5000 millisecond timeout.
 */
package com.seltaza.nim.app.manager;

public interface NimStateConstants {

    String STATUS_NORMAL = "0";
    String STATUS_ALTERNATE = "1";
    String STATUS_ERROR = "99";

    long TIMEOUT_MILLIS = 1000 * 5;

}
