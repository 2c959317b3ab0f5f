/*
 * Delivers one IBeanAttention object to a listener through a single method.
 */
package app.callback;

import com.seltaza.entity.IBeanAttention;

public interface AttentionCallback {

    void onAttention(IBeanAttention bean);
}
