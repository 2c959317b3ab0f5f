/*
 * Encodes text into a QR BitMatrix with ZXing. Each module is painted either in a solid colour or
 * with the matching pixel of a scaled texture image, and a logo can optionally be scaled into the
 * centre. A hint is added only for a non-empty string, so ZXing's own defaults apply otherwise. An
 * encoding failure returns null instead of throwing.
 */
package com.seltaza.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）
 */
public class QrCodeUtils {

    /**
     * @param content          二维码内容
     * @param width            宽度（px）
     * @param height           高度（px）
     * @param characterSet     字符集，如 "UTF-8"，为空时不设置
     * @param errorCorrection  容错级别 "L"/"M"/"Q"/"H"，为空时不设置
     * @param margin           白边宽度，如 "1"，为空时不设置
     * @param colorBlack       黑色块的颜色
     * @param colorWhite       白色块的颜色
     * @param logoBitmap       中间的 logo，可为 null
     * @param logoPercent      logo 占二维码宽度的比例（0~1）
     * @param bitmapBlack      用这张图的像素代替黑色块的颜色，可为 null
     * @return 二维码图片，内容为空或生成失败时为 null
     */
    public static Bitmap createQrCode(String content, int width, int height, String characterSet,
                                      String errorCorrection, String margin, int colorBlack, int colorWhite,
                                      Bitmap logoBitmap, float logoPercent, Bitmap bitmapBlack) {
        // Empty content or a non-positive size returns null before any encoding work is done.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            // valueOf needs the exact enum name L, M, Q or H; any other non-empty string makes it
            // throw IllegalArgumentException.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        if (bitmapBlack != null) {
            // The texture is stretched to exactly width by height so that getPixel(x, y) below
            // stays in bounds for every pixel. Filter false uses nearest-neighbour sampling.
            bitmapBlack = Bitmap.createScaledBitmap(bitmapBlack, width, height, false);
        }
        // The buffer is row-major, so pixel (x, y) sits at y * width + x. For example, with width
        // 200 the point (5, 2) is index 405.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = bitmapBlack != null ? bitmapBlack.getPixel(x, y) : colorBlack;
                } else {
                    pixels[y * width + x] = colorWhite;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            bitmap = addLogo(bitmap, logoBitmap, logoPercent);
        }
        return bitmap;
    }

    /**
     * 在二维码中间画 logo，logo 宽度为二维码宽度的 logoPercent
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // The scale makes the logo logoPercent of the code's width. A 400 px code with logoPercent
        // 0.2 and a 100 px wide logo gives scale 0.8, so the logo is drawn 80 px wide, and its
        // height scales by the same factor.
        float scale = srcWidth * logoPercent / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The canvas is scaled about the centre and the logo is then drawn centred at its own
        // size; the centre point does not move under this scale, so the shrunk or enlarged logo
        // stays centred.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
