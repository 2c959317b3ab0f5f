/*
 * Carries the scroll tasks' requests to the wheel on this handler's thread: MSG_REDRAW invalidates
 * it, MSG_FLING starts the smooth snap after inertia, and MSG_SCROLL_END reports the selected
 * item. The no-argument Handler constructor binds it to the creating thread's Looper.
 */
package wheel.task;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

/**
 * 滚动过程的消息
 */
public final class WheelHandler extends Handler {
    public static final int MSG_REDRAW = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SCROLL_END = 3000;

    private final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REDRAW:
                //重新绘制滚轮
                wheelView.invalidate();
                break;
            case MSG_FLING:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case MSG_SCROLL_END:
                wheelView.onItemSelected();
                break;
        }
    }
}
