/*
 * Stacks a GestureCropImageView and an OverlayView at full size, with the overlay added second so
 * it draws above the image. It links the two so that every crop rectangle the image view computes
 * is copied into the overlay, and its getters expose both children for configuration.
 */
package com.telvebex.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 裁剪区域: 下层为可操作的图片, 上层为遮罩, 两者的裁剪框保持一致.
 */
public class UCropView extends FrameLayout {

    private final GestureCropImageView mCropImageView;
    private final OverlayView mOverlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCropImageView = new GestureCropImageView(context);
        mOverlayView = new OverlayView(context);
        addView(mCropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setCropViewRect copies the values, so the overlay keeps its own RectF.
        mCropImageView.setCropRectListener(mOverlayView::setCropViewRect);
    }

    public GestureCropImageView getCropImageView() {
        return mCropImageView;
    }

    public OverlayView getOverlayView() {
        return mOverlayView;
    }
}
