/*
 * Two separate no-argument notifications, onFirst and onSecond, for a listener.
 */
package app.callback;

public interface VoidCallback {

    void onFirst();

    void onSecond();

}
