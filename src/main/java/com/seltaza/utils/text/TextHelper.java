/*
 * Builds a SpannableString that colours single characters at the given indexes with the app's
 * accent colour, optionally in bold. It is fed the digit positions from
 * CountDownTextView.getTimeIndexes.
 */
package com.seltaza.utils.text;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

/**
 * 倒计时文字：把时间数字（CountDownTextView.getTimeIndexes() 给出的下标）用强调色显示
 */
public class TextHelper {

    /**
     * @param text    整段文字
     * @param indexes 需要强调的字符下标
     * @param bold    强调的字符是否加粗
     */
    public static CharSequence highlightText(String text, int[] indexes, boolean bold) {
        SpannableString span = new SpannableString(text);
        // A null index array gives back the plain text with no spans.
        if (indexes == null) {
            return span;
        }
        // The accent colour is read through the application context from ThreadUtils, so callers
        // do not pass a Context.
        int color = ContextCompat.getColor(ThreadUtils.getContext(), R.color.colorAccent);
        for (int index : indexes) {
            // Out-of-range indexes are skipped instead of throwing; for "abc", index 3 is ignored.
            // Each span covers one character, so a two-digit number needs two indexes.
            if (index < 0 || index >= text.length()) {
                continue;
            }
            span.setSpan(new ForegroundColorSpan(color), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
