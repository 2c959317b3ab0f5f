/*
 * Turns a fling on the wheel into inertia scrolling by passing only the vertical velocity to
 * WheelView.scrollBy; returning true reports the fling as handled.
 */
package wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

/**
 * 手势滑动监听, 其实就是惯性滚动开启事件
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //竖向的滑动
        wheelView.scrollBy(velocityY);
        return true;
    }
}
