/*
 * Wraps a click listener so clicks that come faster than a set interval are dropped. onClick
 * checks the time since the last accepted click, forwards it when the interval has passed, and
 * otherwise calls the optional IAgain callback.
 */
package com.seltaza.listen.viewclick;

import android.view.View;

/**
 * 点击代理：在时间内再次点击只拦截，超过时间后才交给原来的监听
 */
public class ClickProxy implements View.OnClickListener {

    private final View.OnClickListener origin;
    /** 两次点击的最小间隔 */
    private long times = 1000;
    private long lastClick = 0;
    private IAgain mIAgain;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    public ClickProxy(View.OnClickListener origin, long delayTime, IAgain iAgain) {
        this.origin = origin;
        this.mIAgain = iAgain;
        this.times = delayTime;
    }

    @Override
    public void onClick(View v) {
        // With no wrapped listener, every click is ignored and IAgain is never called.
        if (origin == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastClick moves only on accepted clicks, so the window counts from the last one let
        // through. With times 1000 and an accepted click at 5000, a click at 5600 is blocked and
        // one at 6000 passes.
        if (now - lastClick >= times) {
            lastClick = now;
            origin.onClick(v);
        } else if (mIAgain != null) {
            //在时间内再次点击
            mIAgain.onAgain();
        }
    }

    public interface IAgain {
        void onAgain();//重复点击
    }
}
