/*
 * Status codes for onPayFinished; only SUCCESS triggers coin crediting or the VIP event.
 */
package app.pay;

public interface PayStatus {
    int SUCCESS = 0;
    int FAILURE = 1;
}
