/*
 * Receives index changes and supplies a TextView to the caller on request.
 */
package app.callback;

import android.widget.TextView;

public interface TextViewCallback {
    void onIndexChanged(int index);

    TextView getTitleView();
}
