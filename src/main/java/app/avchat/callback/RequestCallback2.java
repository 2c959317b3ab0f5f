/*
 * Outcome callback for a request: a result, or an error code with a message.
 */
package app.avchat.callback;

public interface RequestCallback2<T> {

    void onSuccess(T param);

    void onFailed(int code, String msg);
}
