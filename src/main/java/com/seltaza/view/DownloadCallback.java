/*
 * A Glide target that receives a downloaded image file and copies it into dir under a name derived
 * from the URL. On success it asks the media scanner to index the copy and shows a success toast;
 * a copy error or a load failure shows a failure toast. The DecorationLayout supplies the Context
 * and the display position used in the load-failure message.
 */
package com.seltaza.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 看大图时保存当前图片: Glide 下载完成后把文件复制到图片目录, 通知媒体库并提示结果.
 */
public class DownloadCallback extends CustomTarget<File> {

    private final DecorationLayout layout;
    private final File dir;
    private final String url;

    public DownloadCallback(DecorationLayout layout, File dir, String url) {
        this.layout = layout;
        this.dir = dir;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        // The name comes from the URL's last path segment. new File(name).getName() keeps only the
        // part after the last separator, and an empty name, "." or ".." fall back to a timestamped
        // name, so the copy is created directly in dir.
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) name = new File(name).getName();
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) name = "IMG_" + System.currentTimeMillis();
        // A name with no dot gets .jpg, so "abc" becomes "abc.jpg"; a name that already contains a
        // dot keeps its own extension.
        if (!name.contains(".")) name = name + ".jpg";
        // If the folder still cannot be created, opening the output stream below throws and the
        // failure toast is shown.
        if (!dir.exists()) dir.mkdirs();
        File target = new File(dir, name);
        // Copies in 8 KB chunks. FileOutputStream truncates an existing file of the same name, so
        // an earlier save with that name is overwritten.
        try (InputStream in = new FileInputStream(resource); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            AppUtils.showToastRes(R.string.hint_photo_save_fail);
            return;
        }
        layout.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        AppUtils.showToastRes(R.string.hint_photo_save_success);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The string resource is used as a format pattern and filled with the layout's display
        // position.
        AppUtils.showToast(String.format(layout.getContext().getResources().getString(R.string.picture_down_fail), layout.getDisplayPosition()));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
