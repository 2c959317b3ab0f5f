/*
 * Single no-argument notification; ImageDownloadTask fires it when its background work ends.
 */
package app.callback;

public interface ActionCallback {

    void onAction();
}
