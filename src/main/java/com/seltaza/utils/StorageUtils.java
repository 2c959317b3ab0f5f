/*
 * Resolves app storage paths. getAppDir creates a package-named folder under external storage or
 * the internal cache dir, and the folder getters create one named subfolder inside it. Each step
 * makes a single directory level with mkdir and returns null if it cannot, so a null from
 * getAppDir passes on to every folder getter.
 */
package com.seltaza.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.seltaza.app.PartyBoyApp;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    /**
     * Uses the canonical external cache path when available. If it is missing or resolving it
     * throws IOException, the path falls back to external storage root + "/" + package name. That
     * fallback is not created.
     */
    public static String getExternalCachePath(Context context) {
        String cachePath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachePath))
            cachePath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getPackageName();
        return cachePath;
    }

    public static File getCacheFolder() {
        File idCacheFile = null;
        String idCacheFileStr = "CacheFolder";
        // false selects the internal cache dir, so this folder sits under cacheDir/packageName.
        File appDir = getAppDir(false);
        if (appDir != null) {
            idCacheFile = new File(appDir, idCacheFileStr);
            if (idCacheFile.exists()) {
                return idCacheFile;
            } else if (idCacheFile.mkdir()) {
                return idCacheFile;
            }
        }
        return null;
    }

    public static File getPicSaveFolder() {
        File idCacheFile = null;
        String idCacheFileStr = "PicSave";
        // true selects external storage, giving root/packageName/PicSave.
        File appDir = getAppDir(true);
        if (appDir != null) {
            idCacheFile = new File(appDir, idCacheFileStr);
            if (idCacheFile.exists()) {
                return idCacheFile;
            } else if (idCacheFile.mkdir()) {
                return idCacheFile;
            }
        }
        return null;
    }

    public static File getApkFolder() {
        File cacheFile = null;
        // External storage again, giving root/packageName/ApkFolder.
        File appDir = getAppDir(true);
        String cacheFileStr = "ApkFolder";
        if (appDir != null) {
            cacheFile = new File(appDir, cacheFileStr);
            if (cacheFile.exists()) {
                return cacheFile;
            } else if (cacheFile.mkdir()) {
                return cacheFile;
            }
        }
        return null;
    }

    /**
     * true uses the external storage root; false uses the app's cache dir. The package-name folder
     * is reused if it exists, otherwise created with mkdir. Null is returned when that fails.
     */
    public static File getAppDir(boolean isExtralFlag) {
        File miSystemFile;
        if (isExtralFlag) {
            miSystemFile = Environment.getExternalStorageDirectory();
        } else {
            String cacheStr = PartyBoyApp.getInstance().getCacheDir().toString();
            miSystemFile = new File(cacheStr);
        }
        String Str = PartyBoyApp.getInstance().getPackageName();
        File cacheFile = null;
        if (miSystemFile != null) {
            cacheFile = new File(miSystemFile, Str);
            if (cacheFile.exists()) {
                return cacheFile;
            } else if (cacheFile.mkdir()) {
                return cacheFile;
            }
        }
        return null;
    }
}
