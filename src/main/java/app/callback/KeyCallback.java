/*
 * Forwards a key code and its KeyEvent, returning a boolean to the caller.
 */
package app.callback;

import android.view.KeyEvent;

public interface KeyCallback {

    boolean onKey(int keyCode, KeyEvent event);
}
