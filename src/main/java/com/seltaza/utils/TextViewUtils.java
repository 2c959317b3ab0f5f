/*
 * Sets a TextView's text from a string resource filled with String.format. The setTextFormat
 * overloads forward to the String or int variant, chosen by the argument's static type.
 */
package com.seltaza.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * TextView Util.
 * Sets text formatted from a string resource.
 */

public class TextViewUtils {

    /**
     * The resource must hold a matching specifier such as %d; a mismatched one makes String.format
     * throw IllegalFormatConversionException.
     */
    public static void setFormattedNumberText(TextView textView, int resId, int number,
                                              Context context) {
        textView.setText(String.format(context.getResources().getString(resId), number));
    }

    public static void setFormattedText(TextView textView, int resId, String text,
                                        Context context) {
        textView.setText(String.format(context.getResources().getString(resId), text));
    }

    public static void setFormattedSpannableText(TextView textView, int resId,
                                                 SpannableStringBuilder spannableText, Context context) {
        // String.format turns the builder into text via %s, so its spans are not carried into the
        // result.
        textView.setText(String.format(context.getResources().getString(resId), spannableText));
    }

    // 旧名称 setTextFormat：按值的类型分到上面两个方法

    public static void setTextFormat(TextView textView, int resId, String text, Context context) {
        setFormattedText(textView, resId, text, context);
    }

    public static void setTextFormat(TextView textView, int resId, int number, Context context) {
        setFormattedNumberText(textView, resId, number, context);
    }
}
