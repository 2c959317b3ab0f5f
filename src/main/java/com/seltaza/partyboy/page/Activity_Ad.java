/*
 * Shows a launch ad whose data arrives as a BeanShare intent extra. The cover comes from a cached
 * file or, if none exists, from the bean's brand picture URL. initData loads the cover, wires a
 * tap on the ad to openAd and a tap on the time label to skip, then creates the countdown held in
 * adTimer. Both exits, and releaseResources, go through stopFlip first, so the countdown is
 * stopped before the page is finished.
 */
package com.seltaza.partyboy.page;

import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.util.image.ImageLoader;
import app.log.Logger;

import butterknife.BindView;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import com.seltaza.app.RobbyCode;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanShare;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.TextViewUtils;

import java.io.File;

/**
 * Launch ad page. A TimeCountdown counts down through updateTime and ends in skip; tapping the ad
 * opens the ad web page instead.
 */
public class Activity_Ad extends BaseActivity implements ITimeUpdate {

    @BindView(R.id.click_container)
    RelativeLayout click_container;
    @BindView(R.id.iv_ad_cover)
    ImageView iv_ad_cover;
    @BindView(R.id.tv_ad_time)
    TextView tv_ad_time;

    /**
     * 获取启动页广告的bean对象
     */
    private BeanShare getAdBean() {
        // Reads the extras again on each call, so the launching intent must carry a bundle with a
        // BeanShare under key_parcelable for the cover fallback and for sharing to work.
        Bundle bundle = getIntent().getExtras();
        return bundle.getParcelable("key_parcelable");
    }

    /**
     * Sizes the cover to a 750:1124 aspect from the screen width, multiplying before dividing in
     * integer math: a 1080 px wide screen gives 1080 * 1124 / 750 = 1618 px. A cached file at
     * RobbyCode.AD_IMG takes precedence over the network URL.
     */
    private void loadAdCover() {
        ((RelativeLayout.LayoutParams)iv_ad_cover.getLayoutParams()).height = ScreenUtils.getScreenWidth() * 1124 / 750;

        File imageFile = new File(RobbyCode.AD_IMG);

        if (imageFile.exists()) {
            Uri imageUri;

            // From API 24 on, a FileProvider content URI is used; its authority, the package name
            // plus .fileProvider, must match a provider declared for the app, or getUriForFile
            // throws.
            if (Build.VERSION.SDK_INT > 23) {
                imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

            Logger.logVerbose("RobbyCode.AD_IMG -> file exists");

            iv_ad_cover.setImageURI(imageUri);
        } else {
            Logger.logVerbose("RobbyCode.AD_IMG -> file no exists");

            // With no cached file, loads the bean's brand picture and shows ad_cover while loading
            // and on error.
            new ImageLoader.Builder(this)
                    .into(iv_ad_cover)
                    .setUrl(getAdBean().getBrandPic())
                    .setPlaceholder(R.mipmap.ad_cover)
                    .setError(R.mipmap.ad_cover)
                    .build();
        }
    }

    private void openAd() {
        // Stops the countdown before launching the web page, so it no longer calls back into a
        // page that is about to finish.
        stopFlip();

        shareAd();

        finishPage();
    }

    /**
     * Copies title, share description, URL and picture into a BeanShareWeiXin for the web page,
     * and passes the URL again as a plain string under key_value.
     */
    private void shareAd() {
        BeanShare beanShare = getAdBean();

        BeanShareWeiXin shareWeiXin = new BeanShareWeiXin();
        shareWeiXin.setTitle(beanShare.getTitle());
        shareWeiXin.setDescribe(beanShare.getShareDescribe());
        shareWeiXin.setUrl(beanShare.getUrl());
        shareWeiXin.setPic(beanShare.getPic());

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable", shareWeiXin);
        bundle.putString("key_value", beanShare.getUrl());

        AppUtils.startActivityWithBundle(this, Activity_Web_AD.class, bundle);
    }

    TimeCountdown adTimer;

    /**
     * 关闭广告倒计时
     */
    private void stopFlip() {
        // adTimer is null until initData runs, so this guard lets releaseResources run even when
        // no timer was created.
        if (adTimer != null) {
            adTimer.StopFlip();
        }
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return false;
    }

    @Override
    public int getThemeMode() {
        return 21;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAdCover();

        ClickFilter_Tool.setClickFilter_Listener(click_container, v -> {
            openAd();
        });

        ClickFilter_Tool.setClickFilter_Listener(tv_ad_time, v -> {
            this.skip();
        });

        // This page is passed as the ITimeUpdate target, so updateTime rewrites tv_ad_time as the
        // count changes.
        adTimer = new TimeCountdown(this, 3, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_ad;
    }

    @Override
    public void skip() {
        // Stops the countdown, hands navigation to AppUtils.checkLoginAndNavigate, then closes
        // this page.
        stopFlip();

        AppUtils.checkLoginAndNavigate(this);

        finishPage();
    }

    @Override
    public void releaseResources() {
        stopFlip();
    }

    @Override
    public void updateTime(int time) {
        TextViewUtils.setFormattedNumberText(tv_ad_time, R.string.ad_time, time, this);
    }
}
