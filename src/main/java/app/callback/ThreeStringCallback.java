/*
 * Delivers three chosen string values to a listener in one call.
 */
package app.callback;

public interface ThreeStringCallback {
    void onStringsChosen(String value1, String value2,String yearValue);
}
