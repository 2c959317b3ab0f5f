/*
 * Timer task that scrolls the wheel by a given distance in shrinking steps, each a tenth of what
 * remains but at least one unit; for example, 35 moves 3, leaving 32. When one unit or less
 * remains, or a wheel that does not loop would pass its first or last item, it cancels itself and
 * posts MSG_SCROLL_END so the wheel reports its selection.
 */
package wheel.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/*
 * 智能滚动定时器，这个滚动是根据初始偏移量进行滚动
 * */
public final class SmoothScrollTask extends TimerTask {
    private final WheelView wheelView;

    /**
     * 剩余距离
     */
    private int remainingDistance ;

    /**
     * 转轮每次滚动的偏移量
     */
    private int step = 0;

    /**
     * 初始化的偏移量
     */
    private int initialDistance;

    /**
     * 智能滚动定时器 构造函数
     *
     * @param wheelView  滚轮View对象
     * @param offset  滚动初始的偏移量
     */
    public SmoothScrollTask(WheelView wheelView, int offset) {
        super();
        this.wheelView = wheelView;
        this.initialDistance = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied in the initial distance.
        this.remainingDistance = Integer.MAX_VALUE;
    }

    /**
     * 计算滚轮滚动的距离
     */
    @Override
    public final void run() {
        //首次运行时初始化剩余距离
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // 根据剩余距离
        step = (int) (remainingDistance * 0.1F);

        // Under 10 remaining, the tenth truncates to zero, so a step of one toward the target
        // keeps the scroll moving.
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) { //数据滚轮结束
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
        } else {
            //设置滚轮中间选中数据显示的偏移量
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
            //判断选择器的位置是否正常
            if (!wheelView.isLoop()) { //非循环模式下检查是否越界
                float itemHeight = wheelView.getItemHeight();
                float top = -wheelView.getInitPosition() * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    // The step that crossed the edge is undone before ending, so the wheel stays
                    // inside its items.
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
                    return;
                }
            }
            //重新绘制滚轮
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_REDRAW);
            remainingDistance -= step;
        }
    }
}
