/*
 * Receives per-minute settlement updates and a hang-up signal from outgoing-call billing.
 */
package com.seltaza.nim.avchatkit.charge;

public interface ISettlementCallBack {
    public void settlementUpdate();
    public void doSettlementHangUp();
}
