/*
 * Single no-argument refresh notification for a listener.
 */
package app.callback;

public interface RefreshCallback {

    void onRefresh();
}
