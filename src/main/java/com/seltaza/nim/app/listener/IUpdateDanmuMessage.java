/*
 * Callback that receives a NIM message for a danmu update.
 */
package com.seltaza.nim.app.listener;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IUpdateDanmuMessage {

    void updateDanmu(IMMessage message);
}
