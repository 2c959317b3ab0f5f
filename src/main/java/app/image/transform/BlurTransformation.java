/*
 * Glide bitmap transformation that blurs each image with RenderScript's intrinsic Gaussian blur at
 * radius 25. It works on a mutable ARGB_8888 copy at the source size and ignores outWidth and
 * outHeight. Every call reuses the RenderScript context made in the constructor. Equality,
 * hashCode and the disk cache key all derive from that context, so two instances match only when
 * their contexts do.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 高斯模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID =
            "com.seltaza.glide.glide_transform.BlurTransformation";

    private static final byte[] ID_BYTES = ID.getBytes(com.bumptech.glide.load.Key.CHARSET);
    /**
     * Created once per instance and not destroyed here, unlike the per-call allocations and
     * script.
     */
    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        this.renderScript = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {

        // A mutable copy is needed so that copyTo can write the blurred pixels back. The input
        // bitmap is left untouched, and nothing is taken from the pool.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(renderScript, blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        // The output has the input's type, so copying it back fits the bitmap exactly.
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        // 模糊半径， 0.0-25.0
        script.setRadius(25f);
        //图片模糊并输入到变量output中
        script.forEach(output);
        //将output中的数据copy出来
        output.copyTo(blurredBitmap);
        // The allocations and the script are released on every call; only the shared context
        // outlives them.
        input.destroy();
        output.destroy();
        script.destroy();
        return blurredBitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.renderScript.equals(renderScript);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = ID.hashCode();
        result = Util.hashCode(result, renderScript.hashCode());
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The context hash fills a 4-byte buffer after the ID, the same value that hashCode mixes
        // in.
        messageDigest.update(ByteBuffer.allocate(4).putInt(renderScript.hashCode()).array());
    }
}
