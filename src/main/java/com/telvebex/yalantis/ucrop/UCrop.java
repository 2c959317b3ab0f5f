/*
 * Defines the string keys that carry crop input, output, aspect ratio, error and option values
 * through an Intent's extras, plus an Options builder that writes optional settings into one
 * Bundle. A caller creates Options, calls its setters in any order, and puts the result of
 * getOptionBundle() under EXTRA_OPTIONS. Each setter overwrites its own key, so the last call for
 * a key wins.
 */
package com.telvebex.yalantis.ucrop;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 裁剪参数. 键名与 Activity_UCrop 读取的一致.
 */
public class UCrop {

    /**
     * These keys name values in the Intent itself, while the Options keys name values inside the
     * nested options Bundle; the reading side must use exactly the same strings.
     */
    public static final String EXTRA_INPUT_URI = "com.wq.photo.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.wq.photo.OutputUri";
    public static final String EXTRA_OPTIONS = "com.wq.photo.Options";
    public static final String EXTRA_ASPECT_RATIO_SET = "com.wq.photo.AspectRatioSet";
    public static final String EXTRA_ASPECT_RATIO_X = "com.wq.photo.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.wq.photo.AspectRatioY";
    public static final String EXTRA_ERROR = "com.wq.photo.Error";

    /**
     * 裁剪界面的可选参数, 通过 getOptionBundle() 放入 Intent 的 EXTRA_OPTIONS.
     */
    public static class Options {

        public static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.wq.photo.CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = "com.wq.photo.CompressionQuality";
        public static final String EXTRA_IMAGE_TO_CROP_BOUNDS_ANIM_DURATION = "com.wq.photo.ImageToCropBoundsAnimDuration";
        public static final String EXTRA_OVAL_DIMMED_LAYER = "com.wq.photo.OvalDimmedLayer";
        public static final String EXTRA_DIMMED_LAYER_COLOR = "com.wq.photo.DimmedLayerColor";
        public static final String EXTRA_UCROP_COLOR_WIDGET_ACTIVE = "com.wq.photo.UcropColorWidgetActive";
        public static final String EXTRA_UCROP_TOOLBAR_TITLE_COLOR = "com.wq.photo.UcropToolbarTitleColor";

        /**
         * The same Bundle instance lives for the whole Options object, and getOptionBundle returns
         * it directly, so setters called after handing it out still change what the caller holds.
         */
        private final Bundle mOptionBundle = new Bundle();

        @NonNull
        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(@NonNull Bitmap.CompressFormat format) {
            // Stores the enum constant's name, for example JPEG becomes "JPEG", so it can be
            // turned back with Bitmap.CompressFormat.valueOf.
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            // Stored without clamping; Bitmap.compress takes quality values from 0 to 100.
            mOptionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        public void setImageToCropBoundsAnimDuration(int durationMillis) {
            mOptionBundle.putInt(EXTRA_IMAGE_TO_CROP_BOUNDS_ANIM_DURATION, durationMillis);
        }

        public void setOvalDimmedLayer(boolean isOval) {
            mOptionBundle.putBoolean(EXTRA_OVAL_DIMMED_LAYER, isOval);
        }

        public void setDimmedLayerColor(@ColorInt int color) {
            mOptionBundle.putInt(EXTRA_DIMMED_LAYER_COLOR, color);
        }

        /**
         * 选择部件(比例/状态按钮)的高亮颜色
         */
        public void setActiveWidgetColor(@ColorInt int color) {
            mOptionBundle.putInt(EXTRA_UCROP_COLOR_WIDGET_ACTIVE, color);
        }
    }
}
