/*
 * Delivers one IBeanLike object to a listener through a single method.
 */
package app.callback;

import com.seltaza.entity.IBeanLike;

public interface LikeCallback {
    void onLike(IBeanLike bean);
}
