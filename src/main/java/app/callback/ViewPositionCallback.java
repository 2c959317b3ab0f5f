/*
 * Hands a View plus another ViewPositionCallback instance to a listener.
 */
package app.callback;

import android.view.View;

public interface ViewPositionCallback {

    void onViewPosition(View view, ViewPositionCallback listener);
}
