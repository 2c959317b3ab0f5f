/*
 * Declares one payment callback taking a BeanSlipPaper and an int position.
 */
package com.seltaza.agency;

import com.seltaza.entity.BeanSlipPaper;

public interface IExecuteSlipPaper {

    void payment(BeanSlipPaper beanSlipPaper, int position);

}
