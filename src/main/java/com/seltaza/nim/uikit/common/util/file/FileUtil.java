package com.seltaza.nim.uikit.common.util.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件名、MIME 类型、时间。
 */
public class FileUtil {

    public static String getFileNameFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        return new File(filePath).getName();
    }

    public static String getExtensionName(String filePath) {
        String name = getFileNameFromPath(filePath);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * 按扩展名取 MIME 类型，取不到时返回空串。
     */
    public static String getMimeType(String filePath) {
        String extension = getExtensionName(filePath);
        if (TextUtils.isEmpty(extension)) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            if ("jpg".equals(extension) || "jpeg".equals(extension)) {
                type = "image/jpeg";
            } else if ("png".equals(extension)) {
                type = "image/png";
            } else if ("gif".equals(extension)) {
                type = "image/gif";
            } else {
                type = "";
            }
        }
        return type;
    }

    /**
     * 文件的最后修改时间（毫秒），文件不存在时为 0。
     */
    public static long getFileCreateTime(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        return new File(filePath).lastModified();
    }
}
