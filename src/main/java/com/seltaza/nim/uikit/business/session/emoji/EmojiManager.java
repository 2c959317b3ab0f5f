/*
 * Turns bracketed emoji markers into drawables read from assets. PATTERN finds the markers, and
 * getDrawable strips the brackets, loads emoji/<name>.png once and caches the bitmap, misses
 * included.
 */
package com.seltaza.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 表情文本：文本中的 [名称] 对应 assets/emoji/名称.png。
 */
public class EmojiManager {

    private static final String EMOJI_DIR = "emoji/";

    /**
     * Matches one to eight characters with no brackets or whitespace inside square brackets:
     * "[smile]" matches, while "[a b]" and "[]" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]\\s]{1,8}\\]");

    /** 已读过的表情图；找不到的记为 null，不再反复读 */
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    public static Pattern getPattern() {
        return PATTERN;
    }

    /**
     * 表情文本（含方括号）对应的图，没有该表情时返回 null。
     */
    public static synchronized Drawable getDrawable(Context context, String text) {
        // Needs at least one character between the brackets; for example, "[]" has length 2 and
        // returns null. The method is synchronized because CACHE is a plain HashMap shared by all
        // callers.
        if (text == null || text.length() < 3) {
            return null;
        }
        String name = text.substring(1, text.length() - 1);
        Bitmap bitmap;
        // Uses containsKey rather than get, so a cached null stops repeated asset reads for a
        // missing emoji.
        if (CACHE.containsKey(name)) {
            bitmap = CACHE.get(name);
        } else {
            bitmap = null;
            try (InputStream is = context.getAssets().open(EMOJI_DIR + name + ".png")) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                // 没有这个表情
            }
            CACHE.put(name, bitmap);
        }
        // A new drawable wraps the shared bitmap on each call, since every caller sets its own
        // bounds.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
