/*
 * Folder name strings for APKs, saved pictures, nim, and cache.
 */
package com.seltaza.constant;

public interface FolderValues {

    String FOLDER_APK = "ApkFolder";
    String FOLDER_PIC_SAVE = "PicSave";
    String FOLDER_NIM = "nim";
    String FOLDER_CACHE = "CacheFolder";
}
