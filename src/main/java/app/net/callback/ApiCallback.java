/*
 * Callback contract for a Retrofit call: a response, a failure, an error message, or an unexpected
 * failure.
 */
package app.net.callback;

import retrofit2.Call;
import retrofit2.Response;

public interface ApiCallback<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onFailure(Call<T> call, Throwable t);
    void onError(String message);
    void onUnexpectedFailure(Call<T> call, Throwable t);
}
