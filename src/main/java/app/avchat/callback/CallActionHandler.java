/*
 * Callbacks the call screen uses to toggle its own views, open recharge or gifts and send a guard.
 */
package app.avchat.callback;

public interface CallActionHandler {

    void setViewVisible(boolean visible);

    boolean isReady();

    void openRecharge();

    void openGiftPanel();

    void sendGuard(String price, int guardCount, String account);
}
