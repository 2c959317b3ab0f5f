// Stand-in for the Meihu beauty SDK (com.meihu.beauty): there is no GL renderer, so frames pass through unchanged.
package com.meihu.beauty.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The beauty settings panel at the bottom of the camera screens. showMeiYanView opens it; a tap on it closes it.
 * The listener hears each change. With no renderer the panel carries no controls.
 */
public class MeiHuBeautyControl extends FrameLayout {

    /** Told when the panel opens (true) or closes (false). */
    public interface OnBottomShowListener {
        void onShow(boolean isShow);
    }

    private OnBottomShowListener listener;
    private boolean showing;

    public MeiHuBeautyControl(Context context) {
        this(context, null);
    }

    public MeiHuBeautyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setOnClickListener(v -> hideMeiYanView());
    }

    public void setOnBottomShowListener(OnBottomShowListener listener) {
        this.listener = listener;
    }

    public void showMeiYanView() {
        setShowing(true);
    }

    public void hideMeiYanView() {
        setShowing(false);
    }

    public boolean isShowing() {
        return showing;
    }

    private void setShowing(boolean show) {
        if (showing == show) return;
        showing = show;
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onShow(show);
    }
}
