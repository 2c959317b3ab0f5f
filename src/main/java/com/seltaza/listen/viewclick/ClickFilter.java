/*
 * Wraps a View's current click listener in a ClickProxy by reaching into the View's non-public
 * mListenerInfo field with reflection and swapping the mOnClickListener it holds. A listener has
 * to be set on the View first, because the proxy is built around whatever listener is read at the
 * moment of the call. Both overloads do the same swap and differ only in the ClickProxy
 * constructor they use. Any reflection failure is printed and leaves the View's listener as it
 * was.
 */
package com.seltaza.listen.viewclick;

import android.view.View;

import java.lang.reflect.Field;

public class ClickFilter {
    /**
     * 设置所有View一次只能被点击一次
     *
     * @param view
     */
    public static void setFilter(View view) {
        // If mListenerInfo holds no object yet, the instance-field get and set below throw, and
        // the catch leaves the View unwrapped.
        try {
            Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
            // setAccessible is required because mListenerInfo is not public on View;
            // mOnClickListener is looked up with getField, which only finds public fields.
            listenerInfoField.setAccessible(true);
            //先获取mListenerInfo对象
            Class aClass = listenerInfoField.getType(); //ListenerInfo类
            Object listenerInfoObj = listenerInfoField.get(view);//获取原来的mListenerInfo对象
            //点击事件是在 ListenerInfo里的mOnClickListener对象中
            Field mOnClickListenerField = aClass.getField("mOnClickListener");
            //获取原来的监听
            View.OnClickListener onClickListener = (View.OnClickListener) mOnClickListenerField.get(listenerInfoObj);
            mOnClickListenerField.set(listenerInfoObj, new ClickProxy(onClickListener));//设置代理监听
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param view
     * @param delayTime 在时间内再次点击，只拦截
     * @param iAgain    超过时间后，可以通过这里判断是不是第几次点击继续执行你的逻辑
     */
    public static void setFilter(View view, long delayTime, ClickProxy.IAgain iAgain) {
        // Same reflective swap as the one-argument form, except that delayTime and iAgain are
        // handed to the ClickProxy constructor.
        try {
            Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
            listenerInfoField.setAccessible(true);
            //先获取mListenerInfo对象
            Class aClass = listenerInfoField.getType(); //ListenerInfo类
            Object listenerInfoObj = listenerInfoField.get(view);//获取原来的mListenerInfo对象
            //点击事件是在 ListenerInfo里的mOnClickListener对象中
            Field mOnClickListenerField = aClass.getField("mOnClickListener");
            //获取原来的监听
            View.OnClickListener onClickListener = (View.OnClickListener) mOnClickListenerField.get(listenerInfoObj);
            mOnClickListenerField.set(listenerInfoObj, new ClickProxy(onClickListener, delayTime, iAgain));//设置代理监听
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
