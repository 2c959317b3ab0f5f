/*
 * Contract for fetching the current chat's NimChattingInfo and reacting when a session is
 * selected.
 */
package app.nim.callback;

import app.callback.ActionCallback;

import com.seltaza.nim.app.entity.NimChattingInfo;

public interface ChatInfoProvider {
    NimChattingInfo getChattingInfo();

    void onSessionSelected(ActionCallback callback);
}
