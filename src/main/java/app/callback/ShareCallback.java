/*
 * Delivers a BeanShare plus a boolean dismiss flag to a listener.
 */
package app.callback;

import com.seltaza.entity.BeanShare;

public interface ShareCallback {
    void onShare(boolean isDismiss, BeanShare favorite);
}
