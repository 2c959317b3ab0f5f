/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and can also stroke a
 * grey border or square off the bottom corners. transform first brings the source to ARGB_8888. It
 * then paints it through a clamped shader into a pooled bitmap of the source's own size, and
 * returns the converted intermediate to the pool when it was newly made. The four settings decide
 * equals and the disk cache key.
 */
package app.image.transform;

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
 * 圆角变换
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.zsepoch.glide.glide_transform.RoundCornerTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(com.bumptech.glide.load.Key.CHARSET);
    /**
     * Defaults are a 4 px border, a 14 px radius and cornerType -1; -1 differs from CORNER_NONE,
     * so all four corners stay round.
     */
    private int borderWidth = 4;
    private boolean drawBorder = false;
    private int cornerRadius =14;
    private int cornerType=-1;
    /**
     * Read only when drawBorder is false; it then keeps the top corners round and makes the bottom
     * ones square.
     */
    public static final int CORNER_NONE=0;

    public RoundCornerTransformation(int borderWidth, boolean drawBorder) {
        this.drawBorder = drawBorder;
        this.borderWidth = borderWidth;
    }

    public RoundCornerTransformation(int cornerRadius, int borderWidth, boolean drawBorder) {
        this.drawBorder = drawBorder;
        this.borderWidth = borderWidth;
        this.cornerRadius=cornerRadius;
    }
    public RoundCornerTransformation(int cornerRadius, int cornerType) {
        this.cornerType = cornerType;
        this.cornerRadius=cornerRadius;
    }

    public RoundCornerTransformation() {
        this.drawBorder = false;
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        Bitmap bitmap = toArgb8888(pool, toTransform);
        // Sized from the source, not from outWidth and outHeight, so the output keeps the input's
        // dimensions.
        Bitmap roundedBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        roundedBitmap.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, roundedBitmap.getWidth(), roundedBitmap.getHeight());
        Canvas canvas = new Canvas(roundedBitmap);
        if (drawBorder) {
            // Clearing first leaves every pixel outside the rounded rectangle transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // 绘制圆角矩形
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            Paint mBorderPaint = new Paint();
            mBorderPaint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the bitmap's edge, so only the inner half of borderWidth
            // falls inside the image.
            mBorderPaint.setStrokeWidth(borderWidth);
            mBorderPaint.setColor(0xffdbdbdb);
            mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
            mBorderPaint.setAntiAlias(true);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mBorderPaint);
            // Detaches the canvas from the output bitmap before the bitmap is returned.
            canvas.setBitmap(null);
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            if (cornerType==CORNER_NONE) {
                //将下面的两个圆角设置为非圆角
                canvas.drawRect(rectF.left, cornerRadius, rectF.right, rectF.bottom, paint);
            }
            canvas.setBitmap(null);
        }

        // A freshly converted copy is no longer needed once drawn, so it goes back to the pool;
        // the caller's bitmap is never pooled here.
        if (!bitmap.equals(toTransform)) {
            pool.put(bitmap);
        }

        return roundedBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four ints fill the 16 bytes, covering the same four fields that equals compares.
        messageDigest
                .update(ByteBuffer.allocate(16).putInt(borderWidth).putInt(cornerRadius)
                        .putInt(drawBorder ? 1 : 0).putInt(cornerType).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornerTransformation) {
            RoundCornerTransformation other = (RoundCornerTransformation) o;
            return other.borderWidth == borderWidth && other.drawBorder == drawBorder
                    && other.cornerRadius == cornerRadius && other.cornerType == cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Leaves out cornerRadius and cornerType, so instances that differ only in those share a
        // hash while equals still tells them apart.
        return Util.hashCode(ID.hashCode(),
                Util.hashCode(borderWidth, Util.hashCode(drawBorder)));
    }

    private Bitmap toArgb8888(@NonNull BitmapPool pool, @NonNull Bitmap in) {
        if (Bitmap.Config.ARGB_8888.equals(in.getConfig())) {
            return in;
        }
        // Input in any other config is redrawn into a pooled ARGB_8888 bitmap so the shader reads
        // pixels with full colour and alpha.
        Bitmap out = pool.get(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(in, 0, 0, null);
        return out;
    }

}
