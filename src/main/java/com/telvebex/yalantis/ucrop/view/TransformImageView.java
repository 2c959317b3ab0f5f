/*
 * Shows a bitmap through one shared Matrix that subclasses and gesture code edit with
 * post-operations. setImageUri decodes the image synchronously, capped by getMaxBitmapSize.
 * onImageLaidOut runs once the view has both a size and a bitmap, either at once or from onLayout,
 * and later layout changes go to onViewSizeChanged instead. Each postScale or postRotate reapplies
 * the matrix and reports the new absolute scale or angle to the listener.
 */
package com.telvebex.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telvebex.yalantis.ucrop.util.BitmapLoadUtils;

/**
 * 以矩阵显示图片的 ImageView: 记录当前的缩放、旋转和平移, 并把变化告诉监听者.
 */
public class TransformImageView extends AppCompatImageView {

    /** 未设置 setMaxBitmapSize 时读取图片的最大边长 */
    private static final int DEFAULT_MAX_BITMAP_SIZE = 2048;

    protected final Matrix mCurrentImageMatrix = new Matrix();
    /**
     * Scratch array reused by the getters so that no array is allocated on each call.
     */
    private final float[] mMatrixValues = new float[9];

    protected Bitmap mBitmap;
    protected TransformImageListener mTransformImageListener;
    private int mMaxBitmapSize = 0;
    /**
     * Reset for every new image, so that setImageUri or the next layout runs onImageLaidOut again.
     */
    protected boolean mBitmapLaidOut = false;

    /**
     * 图片变换回调: 旋转角度 / 缩放比例
     */
    public interface TransformImageListener {
        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    /**
     * 读取图片时的最大边长, 0 或负数为默认值
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public int getMaxBitmapSize() {
        return mMaxBitmapSize > 0 ? mMaxBitmapSize : DEFAULT_MAX_BITMAP_SIZE;
    }

    /**
     * 读取并显示图片 (同步读取)
     */
    public void setImageUri(Uri imageUri) throws Exception {
        Bitmap bitmap = BitmapLoadUtils.decode(getContext(), imageUri, getMaxBitmapSize());
        mBitmap = bitmap;
        mBitmapLaidOut = false;
        setImageBitmap(bitmap);
        // When the view already has a size, the initial fit is applied at once instead of waiting
        // for onLayout.
        if (getWidth() > 0 && getHeight() > 0) {
            onImageLaidOut();
        }
    }

    @Nullable
    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap == null) return;
        if (!mBitmapLaidOut) {
            onImageLaidOut();
        } else if (changed) {
            onViewSizeChanged();
        }
    }

    /**
     * 图片已显示后视图尺寸改变时调用, 保留当前的缩放和旋转
     */
    protected void onViewSizeChanged() {
    }

    /**
     * 视图有了尺寸且图片已读取后调用, 子类在此设定初始位置
     */
    protected void onImageLaidOut() {
        mBitmapLaidOut = true;
        setImageMatrix(mCurrentImageMatrix);
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // The length of the matrix's first column is the uniform scale whatever the rotation. For
        // example, scale 2 rotated 90° has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2)
                + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // MSKEW_X holds -s·sin and MSCALE_X holds s·cos, so atan2 gives minus the angle, hence the
        // negation. For example, at 90° MSKEW_X is -2 and MSCALE_X is 0, giving 90.
        return -(float) (Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * 图片当前在视图中所占矩形 (旋转时为外接矩形)
     */
    protected RectF getCurrentImageBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(bounds);
        return bounds;
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        // A zero factor would collapse the matrix, so it is ignored.
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }
}
