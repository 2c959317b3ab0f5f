/*
 * Receives one EnhancedCall outcome: a response, a cached body, or a failure split by
 * connectivity.
 */
package com.seltaza.retrofit_api.common_task.cache;

import retrofit2.Call;
import retrofit2.Response;

public interface EnhancedCallback<T> {

    public void onResponse(Call<T> call, Response<T> response);

    public void onGetCache(String cache);

    public void onFailure_NoNetwork(Call<T> call, Throwable t);

    public void onFailure_NoSignal(Call<T> call, Throwable t);




}
