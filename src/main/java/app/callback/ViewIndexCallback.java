/*
 * Hands a View together with an integer index to a listener.
 */
package app.callback;

import android.view.View;

public interface ViewIndexCallback {

    void onViewIndex(View view, int index);
}
