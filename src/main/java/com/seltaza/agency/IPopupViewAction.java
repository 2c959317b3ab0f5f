/*
 * Declares one callback that receives a child View to initialize.
 */
package com.seltaza.agency;

import android.view.View;

/**
 * @des 用于popup_window内的代理事件
 */

public interface IPopupViewAction {

    void initPopView(View childView);

}
