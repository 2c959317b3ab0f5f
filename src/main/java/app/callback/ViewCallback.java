/*
 * Hands a single Android View to a listener.
 */
package app.callback;

import android.view.View;

public interface ViewCallback {

    void onView(View view);
}
