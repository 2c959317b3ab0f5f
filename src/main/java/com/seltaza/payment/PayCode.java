/*
 * Result codes given to displayRechargeDialog: zero means success, one means failure.
 */
package com.seltaza.payment;

public interface PayCode {

    int CODE_SUCCESS = 0;
    int CODE_FAILURE = 1;
}
