/*
 * Delivers a BeanSlipPaper and an integer result to a listener.
 */
package app.callback;

import com.seltaza.entity.BeanSlipPaper;

public interface SlipPaperCallback {
    void onSlipPaper(BeanSlipPaper slipPaper,int result);
}
