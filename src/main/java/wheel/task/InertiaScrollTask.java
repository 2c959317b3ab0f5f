/*
 * Timer task run repeatedly to give a wheel inertia after a fling: each run moves the scroll
 * offset by a hundredth of the current velocity, then slows it by 20. A wheel that does not loop
 * is stopped at its first and last item by a short bounce. Once the speed falls to 20 or less, the
 * task cancels itself and posts MSG_FLING so the wheel snaps with a smooth scroll. Each other run
 * posts MSG_REDRAW.
 */
package wheel.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/*
* 滚轮定时器，实现惯性滚动
* */
public final class InertiaScrollTask extends TimerTask {
    private final WheelView wheelView;
    private float currentVelocity;

    //初始化的速度
    private final float initialVelocity;

    /**
     * Constructor
     *
     * @param wheelView the current wheel view
     * @param velocityY the initial velocity of the fling
     */
    public InertiaScrollTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet set up the speed.
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) { //判断滑动初始化的速度大小
            if (Math.abs(initialVelocity) > 2000F) {
                // Speed is capped at 2000 either way; for example, an initial 3500 becomes 2000,
                // giving a first step of 20.
                currentVelocity = initialVelocity > 0 ? 2000F : -2000F;
            } else {
                currentVelocity = initialVelocity;
            }
        }

        //数据滚轮的速度低于最小速度，停止滚动
        if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_FLING);
            return;
        }

        //初始化的滚动偏移量
        int offset = (int) (currentVelocity / 100F);
        //设置滚动的偏移量大小
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - offset);

        //判断选择器的文字滚动位置是否正常
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            //实际的滚动到顶部的最大高度
            float top = -wheelView.getInitPosition() * itemHeight;
            //实际的滚动到底部的最大高度
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + offset;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + offset;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // Hitting an edge sets a speed of 40 away from it; after the decay of 20 it is 20,
                // so the next run ends the inertia.
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }

        if (currentVelocity < 0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }

        // 刷新滚动
        wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_REDRAW);
    }

}
