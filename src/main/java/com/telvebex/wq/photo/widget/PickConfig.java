/*
 * Holds the Intent extra keys and constants shared with the photo picker screens, plus a Builder
 * that collects options, writes them into one Bundle and launches Activity_Photo_Gallery for a
 * result. Only build() starts the Activity, so configuring a Builder without calling build does
 * nothing. The returned PickConfig carries no state; the picked paths come back through
 * onActivityResult.
 */
package com.telvebex.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltaza.partyboy.page.Activity_Photo_Gallery;
import com.telvebex.yalantis.ucrop.UCrop;

/**
 * 图片选择参数. Builder.build() 打开图片选择页 Activity_Photo_Gallery,
 * 结果以请求码 PICK_REQUEST_CODE 回到调用页的 onActivityResult, 路径列表在 EXTRA_RESULT ("data") 中.
 */
public class PickConfig {

    /** 单张选择 */
    public static final int MODE_SINGLE_PICK = 1;
    /** 多张选择 */
    public static final int MODE_MULTIP_PICK = 2;

    /** 裁剪宽高比: 正方形 1:1 */
    public static final int SQUARE = 0;
    /** 裁剪宽高比: 原图比例 */
    public static final int FIXED_ORIGINAL = 3;

    /**
     * Callers compare against this code in onActivityResult, so it must not clash with other
     * request codes used by the same Activity.
     */
    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_RESULT = "data";

    /** Fragment_WX_PhotoGallery 读取的参数 */
    public static final String EXTRA_PICK_MODE = "extra_pick_mode";
    public static final String EXTRA_MAX_SIZE = "extra_max_size";
    public static final String EXTRA_SPAN_COUNT = "extra_span_count";
    public static final String EXTRA_IS_NEED_CAMERA = "extra_is_need_camera";
    /** 图片选择页读取的参数 */
    public static final String EXTRA_IS_NEED_CROP = "extra_is_need_crop";
    public static final String EXTRA_ASPECT_RATIO = "extra_aspect_ratio";
    public static final String EXTRA_ACTIONBAR_COLOR = "extra_actionbar_color";
    public static final String EXTRA_STATUSBAR_COLOR = "extra_statusbar_color";
    public static final String EXTRA_UCROP_OPTIONS = "extra_ucrop_options";

    /**
     * Defaults: single pick, up to 9 images, 3 columns, no crop, no camera, square crop ratio, and
     * dark grey opaque bars.
     */
    public static class Builder {
        private final Activity context;
        private int pickMode = MODE_SINGLE_PICK;
        /**
         * Passed to the picker unchanged; unlike the span count, it is not clamped.
         */
        private int maxPickSize = 9;
        private int spanCount = 3;
        private boolean isNeedCrop = false;
        private boolean isNeedCamera = false;
        /**
         * Only SQUARE and FIXED_ORIGINAL are named in this class; any other int is passed on as
         * is.
         */
        private int aspectRatio = SQUARE;
        /**
         * ARGB with an alpha of 0xff, so the default bar colour is fully opaque.
         */
        private int actionBarColor = 0xff333333;
        private int statusBarColor = 0xff333333;
        /**
         * When this stays null, build() sends the bundle of a fresh default UCrop.Options instead.
         */
        private UCrop.Options options;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder isNeedCrop(boolean isNeedCrop) {
            this.isNeedCrop = isNeedCrop;
            return this;
        }

        public Builder isNeedCamera(boolean isNeedCamera) {
            this.isNeedCamera = isNeedCamera;
            return this;
        }

        /**
         * Expects SQUARE or FIXED_ORIGINAL from this class.
         */
        public Builder setAspectRatioCrop(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder actionBarColor(int actionBarColor) {
            this.actionBarColor = actionBarColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            this.options = options;
            return this;
        }

        /**
         * 打开图片选择页
         */
        public PickConfig build() {
            // A new empty instance; nothing set on the Builder is stored in it.
            PickConfig config = new PickConfig();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_PICK_MODE, pickMode);
            bundle.putInt(EXTRA_MAX_SIZE, maxPickSize);
            // 列数至少为1, Fragment_WX_PhotoGallery 以它建 GridLayoutManager
            bundle.putInt(EXTRA_SPAN_COUNT, Math.max(1, spanCount));
            bundle.putBoolean(EXTRA_IS_NEED_CAMERA, isNeedCamera);
            bundle.putBoolean(EXTRA_IS_NEED_CROP, isNeedCrop);
            bundle.putInt(EXTRA_ASPECT_RATIO, aspectRatio);
            bundle.putInt(EXTRA_ACTIONBAR_COLOR, actionBarColor);
            bundle.putInt(EXTRA_STATUSBAR_COLOR, statusBarColor);
            // The crop options bundle is always present, whether or not crop was requested.
            bundle.putBundle(EXTRA_UCROP_OPTIONS, (options == null ? new UCrop.Options() : options).getOptionBundle());
            Intent intent = new Intent(context, Activity_Photo_Gallery.class);
            intent.putExtras(bundle);
            // Started from the Activity itself, so the result returns to that Activity's
            // onActivityResult with PICK_REQUEST_CODE.
            context.startActivityForResult(intent, PICK_REQUEST_CODE);
            return config;
        }
    }
}
