/*
 * Deletes directory contents, sums file and folder sizes, reads image bounds and formats byte
 * counts. The size helpers recurse through getDirectorySize and getFileSize, and both public entry
 * points pass the total to formatSize. Failures are mostly caught and logged or ignored, so
 * callers get 0, a partial total or no error at all instead of an exception.
 */
package com.seltaza.utils;

import app.log.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Empties the directory but keeps it. Missing paths and plain files are ignored. Files are
     * deleted directly; subdirectories are emptied and then removed through deleteRecursively.
     * Delete results are not checked.
     */
    public static void clearDirectory(String directoryPath) {
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            return;
        }

        if (!dir.isDirectory()) {
            return;
        }

        String[] tempList = dir.list();
        File temp = null;
        for (String f : tempList) {
            // The separator is added only when the path lacks a trailing one, so both "a/b" and
            // "a/b/" resolve children as "a/b/f".
            if (directoryPath.endsWith(File.separator)) {
                temp = new File(directoryPath + f);
            } else {
                temp = new File(directoryPath + File.separator + f);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                clearDirectory(directoryPath + File.separator + f);// 先删除文件夹里面的文件
                deleteRecursively(directoryPath + File.separator + f);// 再删除空文件夹
            }
        }
    }

    /**
     * 删除文件夹,先删除该文件夹下面的所有文件
     *
     * @param directoryPath 要删除的文件夹的所在位置
     */
    public static void deleteRecursively(String directoryPath) {
        try {
            clearDirectory(directoryPath);
            File myFilePath = new File(directoryPath);
            myFilePath.delete();
        } catch (Exception e) {
        }
    }

    public static String getFormattedSize(String path) {
        File file = new File(path);
        long totalSize = 0L;
        try {
            if (file.isDirectory()) { // 判断是不是文件夹
                totalSize = getDirectorySize(file);
            } else {
                totalSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("获取失败!");
        }
        return formatSize(totalSize);
    }

    /**
     * With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight. The result is
     * returned as {width, height}.
     */
    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options); // 此时返回bm为空

        if (bitmap == null) {
            Logger.logError("通过options获取到的bitmap为空 -> " + filePath);
        }
        int height = options.outHeight;
        int width = options.outWidth;
        return new int[]{width, height};
    }

    /**
     * 获取指定文件夹大小
     */
    private static long getDirectorySize(File directory) throws Exception {
        long size = 0;

        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                size += getDirectorySize(file);
            } else {
                size += getFileSize(file);
            }
        }
        return size;
    }

    public static String getFormattedTotalSize(String... paths) {
        long totalSize = 0;
        try {
            for (String path : paths) {
                File file = new File(path.toString());

                if (file.isDirectory()) { //判断是不是文件夹
                    totalSize += getDirectorySize(file);
                } else {
                    totalSize += getFileSize(file);
                }
            }
        } catch (Exception e) {
            Logger.logError("获取失败!");
        }
        return formatSize(totalSize);
    }

    /**
     * 获取文件大小，文件不存在时创建该文件
     *
     * @return 文件大小  [ B ]
     */
    public static long getFileSize(File file) {
        // The size comes from File.length. A missing file is created empty and 0 is returned, and
        // any exception also yields 0.
        FileInputStream fis = null;
        long fileSize = 0;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                // length() returns a long, so sizes above Integer.MAX_VALUE bytes are reported in
                // full.
                fileSize = file.length(); // 获取文件大小
                fis.close();
            } else {
                file.createNewFile();
                Logger.logError("文件不存在!");
            }
        } catch (Exception e) {
        }

        return fileSize;
    }

    /**
     * Steps by powers of 1024 (1048576 = 1024², 1073741824 = 1024³), with two decimals from
     * "#.00". For example, 1536 gives 1.5, shown as "1.50KB", and 500 gives "500.00B". Zero
     * returns "0B" before formatting.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * Closes a stream left open by a failed transfer; null is skipped and a close error ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
