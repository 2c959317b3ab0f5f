/*
 * Shows a swipeable gallery of six poster images, each combined by the adapter with a QR code
 * built from the "key_value" intent extra, and lets the user share the poster currently in view.
 * onWhiteContent sizes the gallery from the screen width, fills and configures the banner, and
 * wires the share button. Sharing reads the banner's current index, captures that item's view as a
 * bitmap and passes it to the share dialog.
 */
package com.seltaza.partyboy.page;

import app.adapter.PosterBannerAdapter;
import app.dialog.DialogFactory;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.bitmap.QrCodeUtils;
import com.seltaza.utils.bitmap.ViewBitmapUtils;
import com.umeng.UMShared;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 轮播海报
 */
public class Activity_Poster_Shared extends Base_BackWhiteActivity {

    /**
     * Assigned in onWhiteContent and read by both share methods, so sharing depends on the content
     * having been built first.
     */
    Banner banner;

    /**
     * Half of the screen width left over beside the banner, in dp. Example: a 1080 px screen with
     * a 900 px banner gives 180 px, halved by the shift to 90 px, which is 30 dp at density 3.
     */
    private float getBannerMargin() {
        int bannerW = getResources().getDimensionPixelSize(R.dimen.banner_w);
        int overflowW = ScreenUtils.getScreenWidth() - bannerW;
        return ScreenUtils.pxToDp(overflowW >> 1);
    }

    /**
     * The QR image is drawn black on white at the qr_code_w by qr_code_h dimension size.
     */
    private Bitmap createQrCode() {
        String url = getIntent().getExtras().getString("key_value");
        //创建二维码
        return QrCodeUtils.createQrCode(url,
                getResources().getDimensionPixelSize(R.dimen.qr_code_w),
                getResources().getDimensionPixelSize(R.dimen.qr_code_h),
                "UTF-8",
                "H",
                "1",
                Color.BLACK,
                Color.WHITE,
                null,
                0.2F, null);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_poster_shared;
    }

    @Override
    protected void onWhiteContent() {
        //海报数据源
        List<Integer> posterList = new ArrayList<>();
        // List order sets each poster's banner index, which is what sharing later reads as the
        // current item.
        posterList.add(R.mipmap.poster_01);
        posterList.add(R.mipmap.poster_02);
        posterList.add(R.mipmap.poster_03);
        posterList.add(R.mipmap.poster_04);
        posterList.add(R.mipmap.poster_05);
        posterList.add(R.mipmap.poster_06);

        //画廊效果参数
        float bannerMargin = getBannerMargin();
        float quarterPaddingDp = 26.0F;
        float heightDp = 56.0F;
        // Side padding and page gap scale with the margin. With a 30 dp margin, padding is 30 × 26
        // / 56 ≈ 13.9, truncated to 13, and the gap is 30 × 30 / 56 ≈ 16.07, truncated to 16.
        int paddingDp = (int) (bannerMargin * quarterPaddingDp / heightDp);
        int pagerMarginDp = (int) (bannerMargin * 30.0F / heightDp);

        //初始化轮播
        banner = findViewById(R.id.banner);
        // Opens at the first poster without auto looping, and the lifecycle observer ties the
        // banner to this activity.
        banner.setAdapter(new PosterBannerAdapter(this, createQrCode()))
                .setCurrentItem(0)
                .isAutoLoop(false)
                .setDatas(posterList)
                .setBannerGalleryEffect(paddingDp, paddingDp, pagerMarginDp)
                .setIndicator(new CircleIndicator(this), false)
                .setIndicatorGravity(1)
                .addBannerLifecycleObserver(this);

        //分享按钮点击
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btnPosterExclusiveShared), view -> {
            //分享海报
            this.sharePosterToSystem();
        });

    }

    @Override
    protected int getTitleRes() {
        return R.string.title_poster_shared;
    }


    /**
     * 分享当前海报
     */
    private void sharePosterToSystem() {
        int current = this.banner.getCurrentItem();
        //截图
        Bitmap bitmap = ViewBitmapUtils.captureBannerItem(this.banner, current);
        DialogFactory.showShareDialog(this, bitmap);
    }

    /**
     * Captures the current item the same way but sends the bitmap through UMShared instead of the
     * share dialog.
     */
    private void shareCurrentPoster() {
        int current = this.banner.getCurrentItem();
        //截图
        Bitmap bitmap = ViewBitmapUtils.captureBannerItem(this.banner, current);
        //友盟分享
        UMShared.shareImg(this, bitmap);
    }


}
