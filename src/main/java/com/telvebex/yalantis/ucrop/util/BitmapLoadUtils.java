/*
 * Decodes an image from a content Uri at reduced size. A bounds-only pass reads the dimensions, a
 * power-of-two sample size is chosen from them, and a second stream decodes the pixels; close()
 * releases each stream and ignores errors.
 */
package com.telvebex.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取工具
 */
public class BitmapLoadUtils {

    /**
     * 关闭流, 忽略null和关闭时的异常
     */
    public static void close(@Nullable Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 读取图片, 宽高都不超过 maxSize (按2的倍数采样)
     */
    public static Bitmap decode(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds-only pass consumes the first one.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }
        int sample = 1;
        if (maxSize > 0) {
            // Doubles the sample until both reduced sides fit, for example 5000x3000 with maxSize
            // 2048: 5000/2=2500 is still too wide, 5000/4=1250 fits, so the sample is 4. A maxSize
            // of 0 or less keeps sample 1 and decodes at full size.
            while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // BitmapFactory returns null for data it cannot decode, and that case is turned into
            // an IOException here.
            if (bitmap == null) {
                throw new IOException("Can not decode image: " + uri);
            }
            return bitmap;
        } finally {
            close(in);
        }
    }
}
