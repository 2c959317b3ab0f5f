/*
 * Delivers five string values to a listener in one call.
 */
package app.callback;

public interface ItemsCallback {
    void onItemsSelected(String first, String second, String article, String third, String fifth);
}
