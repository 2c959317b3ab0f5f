/*
 * Supplies an Android View on demand through one parameterless getter.
 */
package app.callback;

import android.view.View;

public interface ViewProvider {

    View getView();
}
