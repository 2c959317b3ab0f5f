package app.base.rtc.chat.call.view;

import android.view.View;

/**
 * 通话控制按钮的回调：打开、关闭、置为不可用
 */
public interface CallViewHandler {

    /**
     * 按钮由关变开
     */
    void onViewClick(View view);

    /**
     * 按钮由开变关
     */
    void onButtonClick(View view);

    /**
     * 按钮被置为不可用
     */
    void onViewRecycled(View view);
}
