/*
 * Delivers one BeanGifts object to a listener through a single method.
 */
package app.callback;

import com.seltaza.entity.BeanGifts;

public interface GiftsCallback {
    void onGifts(BeanGifts beanGifts);
}
