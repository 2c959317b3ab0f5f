/*
 * Delivers one string value to a listener through a single method.
 */
package app.callback;

public interface StringCallback  {

    void onString(String str);
}
