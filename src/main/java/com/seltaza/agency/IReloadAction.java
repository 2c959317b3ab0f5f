/*
 * Declares one reload callback taking a View and an IReloadAction instance.
 */
package com.seltaza.agency;

import android.view.View;

/**
 * @des 再次加载
 */

public interface IReloadAction {

    void reload(View view, IReloadAction iAgainAction);

}
