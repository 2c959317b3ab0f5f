/*
 * Blurs each bitmap Glide passes in by copying it into a mutable ARGB_8888 bitmap and running the
 * RenderScript intrinsic blur over that copy. The result keeps the source size, because outWidth
 * and outHeight are not used. A single RenderScript context is created in the constructor and
 * shared by every transform call. The allocations and the script made during a call are destroyed
 * before it returns. Equality, hash and disk-cache key are all derived from that context object.
 */
package com.seltaza.glide.glide_transform;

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
 * Glide图片模糊处理
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.seltaza.glide.glide_transform.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Lives as long as this instance; transform only creates and frees objects that belong to it.
     */
    private RenderScript rs;

    public BlurTransformation(Context context) {
        rs = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The copy is mutable and four 8-bit channels wide, matching the U8_4 element of the
        // script. The blur is written back into this copy, so the caller's bitmap is left
        // unchanged.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        // Shares the input's type, with the same size and element, so copyTo below fills
        // blurredBitmap exactly.
        Allocation output = Allocation.createTyped(rs, input.getType());
        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        // Set the blur radius
        scriptIntrinsicBlur.setRadius(25f);
        // Start the ScriptIntrinisicBlur
        scriptIntrinsicBlur.forEach(output);
        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        // Frees the per-call native objects, while rs stays usable for the next call.
        scriptIntrinsicBlur.destroy();
        input.destroy();
        output.destroy();
        return blurredBitmap;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            return ((BlurTransformation) o).rs.equals(this.rs);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), this.rs.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds the context's hash to the key as four big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(rs.hashCode()).array());
    }
}
