/*
 * Draws the crop overlay above the image. Everything outside the crop rectangle, or outside the
 * oval inscribed in it, is filled with the dim color, and then optional grid lines and a frame are
 * drawn on the rectangle. The rectangle arrives through setCropViewRect, which also rebuilds the
 * oval path and redraws. The other setters only store values, which take effect on the next draw.
 */
package com.telvebex.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 裁剪遮罩: 裁剪框外为半透明(或椭圆)遮罩, 框上画边框和网格.
 */
public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    /**
     * Oval inscribed in the crop rectangle, rebuilt on every setCropViewRect so it always matches
     * the rectangle.
     */
    private final Path mCircularPath = new Path();
    private final Paint mCropFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCropGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mDimmedColor = 0x8c000000;
    private boolean mCircleDimmedLayer = false;
    private boolean mShowCropFrame = true, mShowCropGrid = true;
    /**
     * These are counts of inner lines, not cells: 2 rows and 2 columns of lines give a 3x3 grid.
     */
    private int mCropGridRowCount = 2, mCropGridColumnCount = 2;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCropFramePaint.setStyle(Paint.Style.STROKE);
        mCropFramePaint.setColor(Color.WHITE);
        mCropFramePaint.setStrokeWidth(2);
        mCropGridPaint.setStyle(Paint.Style.STROKE);
        mCropGridPaint.setColor(0x80ffffff);
        mCropGridPaint.setStrokeWidth(1);
    }

    /**
     * 裁剪框位置 (与 GestureCropImageView 的裁剪框一致)
     */
    public void setCropViewRect(RectF cropViewRect) {
        mCropViewRect.set(cropViewRect);
        mCircularPath.reset();
        mCircularPath.addOval(mCropViewRect, Path.Direction.CW);
        invalidate();
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setOvalDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        mCropFramePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        mCropFramePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int count) {
        mCropGridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        mCropGridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        mCropGridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        mCropGridPaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the dim layer, until a rectangle has been set.
        if (mCropViewRect.isEmpty()) return;
        // 遮罩
        canvas.save();
        if (mCircleDimmedLayer) {
            // DIFFERENCE clipping excludes the shape, so drawColor fills only the area around it;
            // save and restore keep that clip from affecting the grid and the frame.
            canvas.clipPath(mCircularPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        // 网格
        if (mShowCropGrid) {
            for (int i = 1; i <= mCropGridRowCount; i++) {
                // Lines sit at i/(n+1) of the height, for example n=2 on a 300px-high rectangle
                // gives offsets of 100 and 200.
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mCropGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mCropGridPaint);
            }
        }
        // 边框
        if (mShowCropFrame) {
            // The frame is drawn last so it stays on top of the grid lines.
            canvas.drawRect(mCropViewRect, mCropFramePaint);
        }
    }
}
