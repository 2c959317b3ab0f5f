package app.net.callback;

import h.b_2;
import h.r;

public interface ApiCallback<T> {
    void onResponse(b_2<T> call, r<T> response);
    void onFailure(b_2<T> call, Throwable t);
    void onError(String message);
    void onUnexpectedFailure(b_2<T> call, Throwable t);
}
