/*
 * Declares one getter that returns a child View.
 */
package com.seltaza.agency;

import android.view.View;

public interface IView_Generate {

    View getChildView();

}
