package com.seltaza.nim.uikit.common.util;

/**
 * 图片 MIME 类型判断
 */
public class MimeUtil {

    public static boolean isGif(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }
}
