package com.seltaza.nim.uikit.business.session.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 选图返回后逐张交给回调发送；不要原图时先压缩到缓存目录。
 */
public class SendImageHelper {

    /** 压缩后长边不超过这个像素 */
    private static final int MAX_EDGE = 1280;

    private static final int JPEG_QUALITY = 80;

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * @param data 含 "extra_result_items"（GLImage 列表）和 "is_original"
     */
    @SuppressWarnings("unchecked")
    public static void sendImageAfterSelfImagePicker(FragmentActivity activity, Intent data, Callback callback) {
        if (data == null) {
            return;
        }
        boolean isOrig = data.getBooleanExtra("is_original", false);
        List<GLImage> images = (List<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null) {
            return;
        }
        for (GLImage image : images) {
            File file = new File(image.getPath());
            if (!isOrig) {
                File scaled = scaleImage(activity, file);
                if (scaled != null) {
                    file = scaled;
                }
            }
            callback.sendImage(file, isOrig);
        }
    }

    /**
     * 压缩到缓存目录，失败时返回 null（用原图）。
     */
    private static File scaleImage(FragmentActivity activity, File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_EDGE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        File target = new File(activity.getCacheDir(), "scaled_" + System.currentTimeMillis() + "_" + source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return target;
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
