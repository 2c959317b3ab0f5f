/*
 * Clips each bitmap to a rounded rectangle at the source's own size, with an optional grey border
 * or square lower corners. transform first gets an ARGB_8888 source through getAlphaSafeBitmap. It
 * then paints that source through a BitmapShader onto a cleared bitmap from the pool. Any
 * temporary copy goes back to the pool afterwards. Border width, border flag, radius and status
 * all feed equals, hashCode and the disk-cache key, so instances with different settings are
 * cached separately.
 */
package com.seltaza.glide.glide_transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角
 */
public class RoundCornerTransformation extends BitmapTransformation {

    /** 上部 */
    public static final int TOP = 0;

    private static final String ID = "com.zsepoch.glide.glide_transform.RoundCornerTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Defaults: 4 px border width, no border, corner radius 14, and status -1, under which all
     * four corners are rounded.
     */
    private int mBorderWidth = 4;
    private boolean hasBorder = false;
    private int radio = 14;
    private int status = -1;

    /** 默认圆角、无边框 */
    public RoundCornerTransformation() {
        this.hasBorder = false;
    }

    /**
     *
     * @param radio 圆角弧度
     * @param status 为 TOP 时只保留上部圆角
     */
    public RoundCornerTransformation(int radio, int status) {
        // status only matters when hasBorder is false, because the border branch of transform
        // never reads it.
        this.status = status;
        this.radio = radio;
    }


    /**
     * 构造函数(圆角图片)
     *
     * @param radio 弧度
     * @param borderWidth 边框宽度
     * @param hasBorder 是否有边框
     */
    public RoundCornerTransformation(int radio, int borderWidth, boolean hasBorder) {
        this.hasBorder = hasBorder;
        this.mBorderWidth = borderWidth;
        this.radio = radio;
    }

    /**
     * 构造函数(默认弧度的圆角图片)
     *
     * @param borderWidth 边框宽度
     * @param hasBorder 是否有边框
     */
    public RoundCornerTransformation(int borderWidth, boolean hasBorder) {
        this.hasBorder = hasBorder;
        this.mBorderWidth = borderWidth;
    }




    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap toReuse = getAlphaSafeBitmap(pool, toTransform);
        // The output has the source's width and height; outWidth and outHeight are not used.
        Bitmap outBitmap = pool.get(toReuse.getWidth(), toReuse.getHeight(), Bitmap.Config.ARGB_8888);
        outBitmap.setHasAlpha(true);
        // With the shader, pixels map one to one onto the canvas, so the rounded rect shows the
        // image unscaled.
        BitmapShader shader = new BitmapShader(toReuse, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rectF = new RectF(0f, 0f, (float) outBitmap.getWidth(), (float) outBitmap.getHeight());
        Canvas canvas = new Canvas(outBitmap);
        if (hasBorder) {
            // Bitmaps from the pool may still hold old pixels, so the canvas is cleared to
            // transparent before drawing.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rectF, radio, radio, paint);
            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(0xffdbdbdb);//你想要的边框色
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            borderPaint.setAntiAlias(true);
            // The stroke is centred on the rect's edge, so about half the border width falls
            // outside the bitmap and is clipped.
            canvas.drawRoundRect(rectF, radio, radio, borderPaint);
            // Detaches the canvas so it no longer refers to the bitmap being returned.
            canvas.setBitmap(null);
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rectF, radio, radio, paint);
            if (status == TOP) {
                // Repaints from y = radio to the bottom with square corners, covering the lower
                // rounded corners; for example, radio 14 on a 100 px tall bitmap fills y 14 to
                // 100, which leaves only the top corners rounded.
                canvas.drawRect(rectF.left, radio, rectF.right, rectF.bottom, paint);
            }
            canvas.setBitmap(null);
        }
        // Only a converted copy from getAlphaSafeBitmap is returned to the pool; the caller's own
        // bitmap is not put there.
        if (!toReuse.equals(toTransform)) {
            pool.put(toReuse);
        }
        return outBitmap;
    }

    /**
     * equals and hashCode compare the border width, the border flag, the radius and the mode.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornerTransformation) {
            RoundCornerTransformation other = (RoundCornerTransformation) o;
            return other.mBorderWidth == mBorderWidth
                    && (other.hasBorder == hasBorder)
                    && other.radio == radio
                    && other.status == status;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Nests Util.hashCode over the same four fields that equals compares, seeded with the hash
        // of ID.
        return Util.hashCode(ID.hashCode(), Util.hashCode(mBorderWidth,
                Util.hashCode(hasBorder, Util.hashCode(radio, Util.hashCode(status)))));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four ints, in this order: border width, radius, border flag, mode.
        messageDigest.update(ByteBuffer.allocate(16)
                .putInt(mBorderWidth)
                .putInt(radio)
                .putInt(hasBorder ? 1 : 0)
                .putInt(status)
                .array());
    }

    private Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool, @NonNull Bitmap maybeAlphaSafe) {
        // Any other config, including a null one, is redrawn at the same size into an ARGB_8888
        // bitmap from the pool so the output can carry transparency. The caller owns that copy and
        // must return it to the pool, as transform does.
        if (Bitmap.Config.ARGB_8888.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }
        Bitmap argbBitmap = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(argbBitmap);
        canvas.drawBitmap(maybeAlphaSafe, 0, 0, null);
        return argbBitmap;
    }
}
