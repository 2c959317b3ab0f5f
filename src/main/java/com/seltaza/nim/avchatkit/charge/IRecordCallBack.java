/*
 * Receives the chat record id once a finished call's record is known.
 */
package com.seltaza.nim.avchatkit.charge;

public interface IRecordCallBack {
    public void callBack(String chatRecordId);
}
