/*
 * Shows one photo, loaded from the "key_value" intent extra, during a countdown whose remaining
 * seconds appear in a text view. The activity is the countdown's callback target: updateTime
 * receives each remaining-seconds value and skip stops the timer and closes the page. The back
 * button closes the page directly, and releaseResources only stops the timer. The timer field is
 * shared state that every stop goes through.
 */
package com.seltaza.partyboy.page;

import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;

/**
 * @description: 预览收费照片
 * 倒计时结束后页面关闭
 */

public class Activity_Preview_FeePhoto extends BaseActivity implements ITimeUpdate {


    @BindView(R.id.zoomImageView)
    ImageView zoomImageView;
    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;
    @BindView(R.id.timeCount)
    TextView timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.page_preview_fee_photo;
    }

    /**
     * Null until initData runs, which is why stopTimer checks it first.
     */
    TimeCountdown timer;

    @Override
    public int getThemeMode() {
        return 12;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The countdown starts from 10 and reports back to this activity.
        timer = new TimeCountdown(this, 10, true);
        ClickFilter_Tool.setClickFilter_Listener(iv_click_back, view -> finishPage());
        String url = getIntent().getExtras().getString("key_value");
        //加载照片
        new ImageLoader
                .Builder(this)
                .into(zoomImageView)
                .setUrl(url)
                .setPlaceholder(R.mipmap.default_square_big)
                .setError(R.mipmap.default_square_big)
                .build();
    }


    /**
     * 倒计时结束时停止计时器并关闭页面
     */
    @Override
    public void skip() {
        this.stopTimer();
        this.finishPage();
    }

    /**
     * 释放时停止计时器
     */
    @Override
    public void releaseResources() {
        this.stopTimer();
    }

    /**
     * 倒计时tick
     */
    @Override
    public void updateTime(int seconds) {
        // Appending "" makes the count a string, so setText treats it as text rather than as a
        // resource id.
        timeCount.setText(seconds + "");
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (timer != null) {
            timer.StopFlip();
        }
    }

}
