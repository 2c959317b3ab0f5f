/*
 * Declares a key callback taking a key code and KeyEvent and returning a boolean.
 */
package com.seltaza.agency;

import android.view.KeyEvent;

/**
 * @des Fragment拦截返回事件
 */

public interface IFragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
