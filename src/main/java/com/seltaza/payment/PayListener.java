/*
 * Callback that PaymentManager runs after a successful recharge, to refresh the page.
 */
package com.seltaza.payment;

public interface PayListener {
    void updatePage();
}
