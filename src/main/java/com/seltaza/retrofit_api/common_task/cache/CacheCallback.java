/*
 * Single-method listener that receives a cached response body as plain text.
 */
package com.seltaza.retrofit_api.common_task.cache;

public interface CacheCallback {

    public void onGetCache(String cache);

}
