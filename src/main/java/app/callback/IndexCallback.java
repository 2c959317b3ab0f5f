/*
 * Reports a single integer index to a listener in one call.
 */
package app.callback;

public interface IndexCallback {
    void onIndex(int index);
}
