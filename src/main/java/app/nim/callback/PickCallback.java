/*
 * Callback taking an activity, entry type, shop id and success/failure callbacks; the photo and
 * snapshot actions pass a lambda that ignores all of them and re-runs their pick handler.
 */
package app.nim.callback;

import app.callback.ActionCallback;

import androidx.fragment.app.FragmentActivity;

public interface PickCallback {
    void onPick(FragmentActivity activity, int entryType, String shopId,
                ActionCallback success, ActionCallback failed, PickCallback callback);
}
