/*
 * Supplies an int on demand through one parameterless getter method.
 */
package app.callback;

public interface IntValueProvider {

    int getValue();
}
