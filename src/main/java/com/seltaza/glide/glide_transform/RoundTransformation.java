/*
 * Crops each bitmap to a circle whose diameter is the smaller of the requested width and height,
 * with an optional grey ring. transform scales the source to cover that square and draws a filled
 * circle as a mask. It then draws the bitmap with SRC_IN, so only the pixels over the circle
 * remain. The default constructor installs SRC_IN on the bitmap paint, so the bordered constructor
 * has to chain to it. Border width and border flag drive equals, hashCode and the disk-cache key.
 */
package com.seltaza.glide.glide_transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆圈
 */
public class RoundTransformation extends BitmapTransformation {

    private static final String ID = "com.zsepoch.glide.glide_transform.RoundTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /**
     * Dithering, bitmap filtering and anti-aliasing smooth the circle's edge and the scaled image.
     */
    private final int CIRCLE_CROP_PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG;
    private final Paint CIRCLE_CROP_SHAPE_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);
    private final Paint CIRCLE_CROP_BITMAP_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);

    private int mBorderWidth = 4;
    private boolean hasBorder = false;

    /** 默认圆圈、无白边 */
    public RoundTransformation() {
        CIRCLE_CROP_BITMAP_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        hasBorder = false;
    }

    /**
     * 构造函数(圆圈图片)
     *
     * @param borderWidth 边框宽度
     * @param hasBorder 是否有边框
     */
    public RoundTransformation(int borderWidth, boolean hasBorder) {
        // Chains to the default constructor so the bitmap paint gets its SRC_IN mode before the
        // fields are set.
        this();
        this.hasBorder = hasBorder;
        this.mBorderWidth = borderWidth;
    }




    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);

        float r = size / 2f;

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Cover scaling: taking the larger ratio makes the image fill the square on both axes. For
        // example, 200x100 into size 100 gives ratios 0.5 and 1.0, so scale is 1.0, left is -50
        // and top is 0, and the middle 100 px band is shown.
        float scale = Math.max((float) size / (float) width, (float) size / (float) height);
        float scaledWidth = width * scale;
        float scaledHeight = height * scale;
        float left = (size - scaledWidth) / 2;
        float top = (size - scaledHeight) / 2;
        RectF dest = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        final Bitmap toReuse = getAlphaSafeBitmap(pool, toTransform);
        // The output is always square, size by size, and comes from the pool.
        Bitmap outBitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);

        outBitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(outBitmap);
        if (hasBorder) {
            // The mask is inset by the border width, and the ring below shares its radius of r -
            // mBorderWidth. The stroke is centred on that circle, so half its width lies inside
            // the mask and half outside.
            canvas.drawCircle(r, r, r - mBorderWidth, CIRCLE_CROP_SHAPE_PAINT);
            // SRC_IN keeps bitmap pixels only where the mask circle was just drawn.
            canvas.drawBitmap(toReuse, null, dest, CIRCLE_CROP_BITMAP_PAINT);
            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(0xffdbdbdb);//你想要的边框色
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            borderPaint.setAntiAlias(true);
            canvas.drawCircle(r, r, r - mBorderWidth, borderPaint);
        } else {
            // Without a border, the mask circle touches all four sides of the square.
            canvas.drawCircle(r, r, r, CIRCLE_CROP_SHAPE_PAINT);
            canvas.drawBitmap(toReuse, null, dest, CIRCLE_CROP_BITMAP_PAINT);
        }
        canvas.setBitmap(null);
        // Only a temporary ARGB_8888 copy goes back to the pool, never the caller's bitmap.
        if (!toReuse.equals(toTransform)) {
            pool.put(toReuse);
        }
        return outBitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundTransformation) {
            RoundTransformation other = (RoundTransformation) o;
            return other.mBorderWidth == mBorderWidth
                    && (other.hasBorder == hasBorder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(mBorderWidth, Util.hashCode(hasBorder)));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Two ints fill the 8 bytes: border width first, then the flag as 1 or 0.
        messageDigest.update(ByteBuffer.allocate(8)
                .putInt(mBorderWidth)
                .putInt(hasBorder ? 1 : 0)
                .array());
    }

    private Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool, @NonNull Bitmap maybeAlphaSafe) {
        // Non-ARGB_8888 sources are redrawn at the same size into a pooled ARGB_8888 bitmap so the
        // circle's transparent corners survive. transform returns that copy to the pool.
        if (Bitmap.Config.ARGB_8888.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }
        Bitmap argbBitmap = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(argbBitmap);
        canvas.drawBitmap(maybeAlphaSafe, 0, 0, null);
        return argbBitmap;
    }
}
