/*
 * Center-crops each image to the requested size through CenterCrop, then blurs it at half that
 * size. transform passes the cropped bitmap to blurBitmap, which creates a new RenderScript
 * context for every call. blurBitmap scales the bitmap, blurs it into a second bitmap, and
 * destroys each native object it created before returning. All instances are equal and share one
 * hash, so Glide's memory cache treats them as one transformation.
 */
package com.seltaza.glide.glide_transform;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideBlurTransformation extends CenterCrop {


    private Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;

    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap centerCrop = super.transform(pool, toTransform, outWidth, outHeight);
        // Half the target size, with the fraction dropped: 301x201 becomes 150x100, so the
        // returned bitmap is smaller than outWidth by outHeight.
        return blurBitmap(context, centerCrop, 25, (int)(outWidth*0.5), (int)(outHeight*0.5));

    }


    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return GlideBlurTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @TargetApi(17)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int width, int height) {
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // Copies the scaled pixels into a separate bitmap to serve as the blur's destination, so
        // input and output allocations are backed by different bitmaps.
        Bitmap outputBitmap = Bitmap.createBitmap(scaleBitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, scaleBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
        // The radius is set only on API 17 and above; otherwise the script keeps its default
        // radius.
        if (Build.VERSION.SDK_INT >= 17) {
            blurScript.setRadius(radius);
        }

        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outputBitmap;
    }
}
