/*
 * Lets the user position an image under a fixed crop rectangle and then cut that region out. The
 * rectangle comes from the view size and the target aspect ratio, and the scale limits come from
 * the rectangle and the bitmap; both are recomputed on image layout, on resize and on a ratio
 * change. Touches drive pan, pinch zoom and two-finger rotation through the inherited matrix
 * operations, and on release an animation moves the image back over the rectangle. cropImage()
 * redraws the bitmap through the same matrix into a bitmap the size of the rectangle at bitmap
 * resolution.
 */
package com.telvebex.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

/**
 * 裁剪图片视图: 视图中央为裁剪框 (按目标宽高比), 图片可拖动、双指缩放和旋转,
 * 松手后图片自动回到覆盖裁剪框的位置; cropImage() 返回裁剪框内的图片.
 */
public class GestureCropImageView extends TransformImageView {

    /** 裁剪框距视图边缘的留白 (px) */
    private static final int CROP_PADDING = 40;

    /**
     * Crop rectangle in view coordinates. It stays empty until the view has a size and the ratio
     * is positive, and several methods return early while it is empty.
     */
    private final RectF mCropRect = new RectF();
    /** 0 表示使用图片原始宽高比 */
    private float mTargetAspectRatio = 0;
    private float mMaxScaleMultiplier = 10.0f;
    /**
     * mMinScale is the scale at which the unrotated image just covers the rectangle, and mMaxScale
     * is that value times mMaxScaleMultiplier. These defaults apply only until
     * calculateImageScaleBounds runs.
     */
    private float mMinScale = 1, mMaxScale = 10;
    private long mImageToWrapCropBoundsAnimDuration = 500;
    private int mMaxResultImageSizeX = 0, mMaxResultImageSizeY = 0;
    private boolean mIsScaleEnabled = true, mIsRotateEnabled = true;

    private ValueAnimator mWrapAnimator;
    private CropRectListener mCropRectListener;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Angle of the line between the first two pointers on the last multi-touch event. NaN means
     * there is no earlier angle, so the first event of a gesture only records the angle.
     */
    private float mLastRotation = Float.NaN;

    /**
     * 裁剪框改变时通知 (UCropView 用来同步遮罩)
     */
    public interface CropRectListener {
        void onCropRectChanged(RectF cropRect);
    }

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mIsScaleEnabled) {
                    // The detector's factor is applied as it comes, around the pinch focus;
                    // setImageToWrapCropBounds restores coverage when the gesture ends.
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to make the image follow the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setCropRectListener(CropRectListener listener) {
        mCropRectListener = listener;
        // A listener set after layout gets the current rectangle at once instead of waiting for
        // the next change.
        if (listener != null && !mCropRect.isEmpty()) {
            listener.onCropRectChanged(mCropRect);
        }
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    /**
     * @param targetAspectRatio 宽/高, 0 为图片原始比例
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before layout, or with no bitmap, only the ratio is stored, and onImageLaidOut applies
        // it later.
        if (mBitmap != null && getWidth() > 0) {
            calculateCropRect();
            calculateImageScaleBounds();
        }
    }

    public float getTargetAspectRatio() {
        // A ratio of 0 resolves to the bitmap's own width/height, for example 4000x3000 gives
        // 1.333.
        if (mTargetAspectRatio == 0 && mBitmap != null) {
            return (float) mBitmap.getWidth() / mBitmap.getHeight();
        }
        return mTargetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        mImageToWrapCropBoundsAnimDuration = duration;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mIsScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mIsRotateEnabled = rotateEnabled;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    protected void onImageLaidOut() {
        calculateCropRect();
        // 初始位置: 图片居中并刚好覆盖裁剪框
        mCurrentImageMatrix.reset();
        // The larger of the two ratios makes the image cover the rectangle in both directions. For
        // example, with a 600x800 rectangle and a 1200x900 bitmap, max(0.5, 0.889)=0.889, so the
        // width of about 1067 overflows and the height fits exactly.
        float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
        calculateImageScaleBounds();
        // super.onImageLaidOut marks the image as laid out and pushes the matrix to the view, so
        // it must come after the matrix setup.
        super.onImageLaidOut();
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
            mTransformImageListener.onRotate(getCurrentAngle());
        }
    }

    @Override
    protected void onViewSizeChanged() {
        calculateCropRect();
        calculateImageScaleBounds();
        setImageToWrapCropBounds();
    }

    private void calculateCropRect() {
        float ratio = getTargetAspectRatio();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * CROP_PADDING;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * CROP_PADDING;
        // Returns without touching mCropRect, which keeps any earlier rectangle, when the space
        // inside the padding is empty or the ratio is not positive.
        if (w <= 0 || h <= 0 || ratio <= 0) return;
        // Tries the full width first and falls back to the full height. For example, a 1000x1200
        // space with ratio 4/3 gives a height of 750, which fits, so the rectangle is 1000x750 and
        // centred vertically.
        float cropW = w, cropH = w / ratio;
        if (cropH > h) {
            cropH = h;
            cropW = h * ratio;
        }
        float left = getPaddingLeft() + CROP_PADDING + (w - cropW) / 2;
        float top = getPaddingTop() + CROP_PADDING + (h - cropH) / 2;
        mCropRect.set(left, top, left + cropW, top + cropH);
        if (mCropRectListener != null) {
            mCropRectListener.onCropRectChanged(mCropRect);
        }
    }

    private void calculateImageScaleBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) return;
        mMinScale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
        mMaxScale = mMinScale * mMaxScaleMultiplier;
    }

    /**
     * 以裁剪框中心放大到 scale (不超过最大比例)
     */
    public void zoomInImage(float scale) {
        zoomImageTo(Math.min(scale, mMaxScale));
    }

    /**
     * 以裁剪框中心缩小到 scale (不小于最小比例)
     */
    public void zoomOutImage(float scale) {
        zoomImageTo(Math.max(scale, mMinScale));
    }

    private void zoomImageTo(float scale) {
        if (mBitmap == null) return;
        // Dividing the target by the current scale turns an absolute scale into the relative
        // factor postScale expects, for example current 2 and target 3 give 1.5.
        postScale(scale / getCurrentScale(), mCropRect.centerX(), mCropRect.centerY());
    }

    /**
     * 以裁剪框中心旋转 angle 度
     */
    public void postRotate(float angle) {
        if (mBitmap == null) return;
        postRotate(angle, mCropRect.centerX(), mCropRect.centerY());
    }

    /**
     * 停止回位动画
     */
    public void cancelAllAnimations() {
        if (mWrapAnimator != null) {
            mWrapAnimator.cancel();
            mWrapAnimator = null;
        }
    }

    /**
     * 图片未完全覆盖裁剪框时, 放大并移动图片使其覆盖 (带动画)
     */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) return;
        cancelAllAnimations();
        RectF bounds = getCurrentImageBounds();
        float deltaScale = 1f;
        // Uses the bounding box of the image as it may be rotated, so a rotated image counts as
        // covering whenever its box does.
        if (bounds.width() < mCropRect.width() || bounds.height() < mCropRect.height()) {
            deltaScale = Math.max(mCropRect.width() / bounds.width(), mCropRect.height() / bounds.height());
        }
        // 先在临时矩阵上算出目标位置
        Matrix target = new Matrix(mCurrentImageMatrix);
        // The target is worked out on a copy, so the shift needed after scaling can be measured
        // before anything moves.
        target.postScale(deltaScale, deltaScale, mCropRect.centerX(), mCropRect.centerY());
        RectF targetBounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        target.mapRect(targetBounds);
        float dx = 0, dy = 0;
        // Each axis is corrected on one side only: an image edge that lies inside the rectangle is
        // moved to the rectangle's edge.
        if (targetBounds.left > mCropRect.left) dx = mCropRect.left - targetBounds.left;
        else if (targetBounds.right < mCropRect.right) dx = mCropRect.right - targetBounds.right;
        if (targetBounds.top > mCropRect.top) dy = mCropRect.top - targetBounds.top;
        else if (targetBounds.bottom < mCropRect.bottom) dy = mCropRect.bottom - targetBounds.bottom;
        if (deltaScale == 1f && dx == 0 && dy == 0) return;

        final float fDeltaScale = deltaScale, fdx = dx, fdy = dy;
        // Holds what earlier frames have already applied, so each frame applies only the
        // difference needed to reach fraction f of the total.
        final float[] done = {1f, 0f, 0f};// 已应用的缩放、x、y
        mWrapAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWrapAnimator.setDuration(Math.max(0, mImageToWrapCropBoundsAnimDuration));
        mWrapAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float scaleNow = 1f + (fDeltaScale - 1f) * f;
            postScale(scaleNow / done[0], mCropRect.centerX(), mCropRect.centerY());
            // postScale about the crop centre has just multiplied the shift already applied by
            // scaleNow/done[0], so that scaled amount is subtracted, leaving a total shift of
            // exactly fdx*f and fdy*f.
            postTranslate(fdx * f - done[1] * scaleNow / done[0], fdy * f - done[2] * scaleNow / done[0]);
            done[0] = scaleNow;
            done[1] = fdx * f;
            done[2] = fdy * f;
        });
        mWrapAnimator.start();
    }

    /**
     * 裁剪: 返回裁剪框内的图片, 大小按当前缩放还原到原图分辨率 (不超过最大结果尺寸)
     */
    @Nullable
    public Bitmap cropImage() {
        if (mBitmap == null || mCropRect.isEmpty()) return null;
        cancelAllAnimations();
        // The current scale maps bitmap pixels to view pixels, so its inverse brings the rectangle
        // back to bitmap resolution, for example a 600px-wide rectangle at scale 0.3 gives 2000px.
        float outScale = 1f / getCurrentScale();
        int outW = Math.round(mCropRect.width() * outScale);
        int outH = Math.round(mCropRect.height() * outScale);
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (outW > mMaxResultImageSizeX || outH > mMaxResultImageSizeY)) {
            // The smaller factor keeps both sides within their limits, for example 2000x1500 with
            // limits 1000x1000 gives min(0.5, 0.667)=0.5, so the result is 1000x750.
            float limit = Math.min((float) mMaxResultImageSizeX / outW, (float) mMaxResultImageSizeY / outH);
            outScale *= limit;
            outW = Math.round(outW * limit);
            outH = Math.round(outH * limit);
        }
        if (outW <= 0 || outH <= 0) return null;
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(outScale, outScale);
        // The canvas scale is set first, so this translation in view units moves the rectangle's
        // top-left corner to the origin, and the view-space matrix can draw the bitmap unchanged.
        canvas.translate(-mCropRect.left, -mCropRect.top);
        canvas.drawBitmap(mBitmap, mCurrentImageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        if (event.getPointerCount() > 1) {
            if (mIsRotateEnabled) {
                // Angle of the line from pointer 0 to pointer 1; only the change since the
                // previous move is applied, around the midpoint of the two pointers.
                float rotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                if (!Float.isNaN(mLastRotation) && action == MotionEvent.ACTION_MOVE) {
                    postRotate(rotation - mLastRotation, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                mLastRotation = rotation;
            }
        } else {
            mLastRotation = Float.NaN;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastRotation = Float.NaN;
            // Ending the gesture animates the image back until it covers the rectangle.
            setImageToWrapCropBounds();
        }
        return true;
    }
}
