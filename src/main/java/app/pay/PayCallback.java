package app.pay;

/**
 * 支付完成回调
 */
public interface PayCallback {

    /**
     * 充值成功回调
     */
    void onRechargeSuccess();

}
