/*
 * Glide transformation that centre-crops an image to the requested size, shrinks it to half in
 * each dimension and blurs it with RenderScript at radius 25. The result is half the requested
 * size, so a 400 x 300 request yields 200 x 150. Every instance compares equal and shares one
 * cache key, whatever Context it holds. blur builds and destroys its own RenderScript context on
 * each call.
 */
package app.image.transform;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 缩放模糊效果
 */
public class ScaledBlurTransformation extends CenterCrop {
    private static final String ID = "app.image.transform.ScaledBlurTransformation";
    /**
     * Used only to create the per-call RenderScript context in blur.
     */
    private Context context;

    public ScaledBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are interchangeable, in line with the fixed cache key and hashCode.
        return o instanceof ScaledBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        // After CenterCrop the bitmap is exactly outWidth x outHeight, and blur then scales it
        // down.
        toTransform = super.transform(pool, toTransform, outWidth, outHeight);
        // The int casts truncate, so an odd size such as 301 becomes 150.
        return blur(context, toTransform, 25f, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, final Bitmap in, float radius, int width, int height) {
        // Scaled without filtering; blurring the half-size bitmap touches a quarter of the pixels.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(in, width, height, false);
        // 实例化输出的bitmap
        Bitmap out = Bitmap.createBitmap(scaledBitmap);
        // 实例化RenderScript
        RenderScript rs = RenderScript.create(context);
        // 创建高斯模糊脚本
        ScriptIntrinsicBlur blurInstance = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 创建输入和输出的Allocation
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, out);

        // 设置渲染的模糊程度, 25f是最大模糊度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurInstance.setRadius(radius);
        }
        // 设置输入数据
        blurInstance.setInput(tmpIn);
        // 将经过处理的数据存储到tmpOut中
        blurInstance.forEach(tmpOut);
        // 将tmpOut中的数据复制到输出bitmap
        tmpOut.copyTo(out);
        // All RenderScript resources, the context included, are released before returning, so
        // nothing carries over between calls.
        tmpIn.destroy();
        tmpOut.destroy();
        blurInstance.destroy();
        rs.destroy();

        return out;
    }

}
