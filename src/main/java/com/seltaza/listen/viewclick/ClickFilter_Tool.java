/*
 * Sets a click listener on a View and then has ClickFilter wrap it in a ClickProxy, so clicks pass
 * through the proxy. ClickFilter_Listener adapts a single actionView callback to OnClickListener.
 */
package com.seltaza.listen.viewclick;

import android.view.View;

public class ClickFilter_Tool {

    public static void setClickFilter_Listener(View v, View.OnClickListener onClickListener) {
        //利用反射，拿到系统给View添加的点击事件对象
        v.setOnClickListener(onClickListener);
        // Must come after setOnClickListener: the filter wraps the listener present right now, and
        // setting another listener later would bypass the proxy.
        ClickFilter.setFilter(v);
    }

    public static void setClickFilter_Listener(View v, long delayTime, ClickProxy.IAgain iAgain, View.OnClickListener onClickListener) {
        //利用反射，拿到系统给View添加的点击事件对象
        v.setOnClickListener(onClickListener);
        ClickFilter.setFilter(v, delayTime, iAgain);
    }

    /**
     * 旧写法的点击回调：actionView 收到被点击的 View
     */
    public interface ClickFilter_Listener extends View.OnClickListener {
        void actionView(View clickView);

        @Override
        default void onClick(View v) {
            actionView(v);
        }
    }
}
