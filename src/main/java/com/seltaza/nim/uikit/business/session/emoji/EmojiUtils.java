/*
 * Shows text with emoji in a TextView. The text is wrapped in a SpannableString, and an ImageSpan
 * sized from the view's text size is placed over each marker that EmojiManager can resolve. The
 * tags variant first converts HTML with Html.fromHtml.
 */
package com.seltaza.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 把文本中的表情标记换成表情图后显示到 TextView。
 */
public class EmojiUtils {

    private static final float DEF_SCALE = 0.6f;

    public static void showEmojiText(Context context, TextView textView, String value, int align) {
        showEmojiText(context, textView, value, align, DEF_SCALE);
    }

    /**
     * @param align ImageSpan 的对齐方式，-1 时用 ALIGN_BOTTOM
     * @param scale 表情图相对文字大小的比例
     */
    public static void showEmojiText(Context context, TextView textView, String value, int align, float scale) {
        // Null text is shown as empty.
        textView.setText(makeEmojiSpannable(context, value == null ? "" : value, textView.getTextSize(), align, scale));
    }

    /**
     * 文本可带 &lt;a href&gt; 等标签，标签先转成链接再替换表情。
     */
    public static void showEmojiTextWithTags(Context context, TextView textView, String value, int align) {
        CharSequence text = Html.fromHtml(value == null ? "" : value);
        textView.setText(makeEmojiSpannable(context, text, textView.getTextSize(), align, DEF_SCALE));
    }

    private static Spannable makeEmojiSpannable(Context context, CharSequence value, float textSize, int align, float scale) {
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = EmojiManager.getPattern().matcher(value);
        // A negative align falls back to ALIGN_BOTTOM; other values go to ImageSpan unchanged.
        int verticalAlignment = align < 0 ? ImageSpan.ALIGN_BOTTOM : align;
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            // Markers without an image stay as plain text.
            if (drawable == null) {
                continue;
            }
            // Divides by DEF_SCALE, then multiplies by scale, so the default scale gives about the
            // text size. For 40px text, scale 0.6 gives about 40 and scale 0.9 about 60, truncated
            // by the cast.
            int size = (int) (textSize / DEF_SCALE * scale);
            drawable.setBounds(0, 0, size, size);
            // Exclusive on both ends, so text typed next to the span does not join it.
            spannable.setSpan(new ImageSpan(drawable, verticalAlignment), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
