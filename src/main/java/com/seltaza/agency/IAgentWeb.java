/*
 * Declares a callback taking an int tag and a getter returning a TextView.
 */
package com.seltaza.agency;

import android.widget.TextView;

/**
 * @des 网页行为代理
 */
public interface IAgentWeb {

    void pageNavigator(int tag);

    TextView getWebTextView();

}
