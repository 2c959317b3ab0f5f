/*
 * Reports either a selected index or a BeanVipRecharge to a listener.
 */
package app.callback;

import com.seltaza.entity.BeanVipRecharge;

public interface VipRechargeCallback {

    void onRechargeIndex(int index);

    void onVipRecharge(BeanVipRecharge bean);

}
