/*
 * Single-method listener that is handed each received IMMessage.
 */
package app.nim.callback;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageCallback {
    void onMessageReceived(IMMessage message);
}
