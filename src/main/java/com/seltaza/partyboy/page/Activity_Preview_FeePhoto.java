package com.seltaza.partyboy.page;

import app.timer.FlipCallback;
import app.timer.FlipTimer;
import app.image2.ImageLoader;
import app.common.view.click.ViewUtils;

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

public class Activity_Preview_FeePhoto extends BaseActivity implements FlipCallback {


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

    FlipTimer timer;

    @Override
    public int getThemeMode() {
        return 12;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        timer = new FlipTimer(this, 10, true);
        ViewUtils.setClickListener(iv_click_back, view -> finishPage());
        // The photo URL must be passed under "key_value" in the intent extras.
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
    public void onFinish() {
        // Both this path and releaseResources stop the timer, so it is stopped however the page
        // ends.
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
    public void onTick(int seconds) {
        // Concatenation turns the count into text; setText(int) would treat the number as a string
        // resource id.
        timeCount.setText(seconds + "");
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        // timer is null if releaseResources runs before initData has created it.
        if (timer != null) {
            timer.StopFlip();
        }
    }

}
