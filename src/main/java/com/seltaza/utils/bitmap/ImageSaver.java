/*
 * Writes a Bitmap as a full-quality JPEG into the picture folder from StorageUtils, then
 * broadcasts a media-scanner request so the file appears in the gallery. The boolean result tells
 * the caller whether the file was written.
 */
package com.seltaza.utils.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.seltaza.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册目录（StorageUtils.getPicSaveFolder()）
 */
public class ImageSaver {

    /**
     * 以 JPEG 保存，并通知媒体库扫描
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File folder = StorageUtils.getPicSaveFolder();
        // A null folder is treated the same as a missing bitmap: nothing is written and false is
        // returned.
        if (bitmap == null || folder == null) {
            return false;
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. When compress returns false the method
            // returns early, so no scan broadcast is sent.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the partly written file is removed so no broken image is left in
            // the folder.
            file.delete();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
