/*
 * Holds 200, the code a nested token reply must carry to count as successful.
 */
package com.seltaza.nim.app.manager;

/**
 * IM code
 */

public interface NimCode {

    int CODE_SUCCESS = 200;
}
