/*
 * A single constant, 200 in hex, that NimTokenRefresher matches against nested response codes.
 */
package com.seltaza.nim.app.manager;

public interface HttpStatusCodes {

    int HTTP_OK = 0xc8;

}
