/*
 * Builds styled text one segment at a time. newBuilder starts a SpanBuilder with a first piece of
 * text, and setter calls record styles for the current segment. append, build or into then close
 * that segment: they append it to a SpannableStringBuilder and attach one span per recorded style.
 * Once a segment is closed, the styles it used and the span flags are cleared. build returns the
 * accumulated builder, and into puts it on a TextView.
 */
package com.seltaza.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SpanBuilder 工具类
 */
public class SpanBuilderUtils {

    /**
     * Only creates the builder. Nothing is appended until append, build or into runs.
     */
    public static SpanBuilder newBuilder(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    /**
     * SpanBuilder Class
     */
    public static class SpanBuilder {
        /**
         * Accumulates closed segments and their spans. build returns this same object, not a copy.
         */
        private SpannableStringBuilder builder;
        /**
         * Text of the segment still open. It is appended only when the segment is closed.
         */
        private CharSequence text;
        // 表示未设置颜色的值(不能使用 -1)
        private int noColor = 0x12000000;
        /**
         * Flags passed to setSpan for most spans of the open segment. They are reset to
         * SPAN_EXCLUSIVE_EXCLUSIVE after each segment, so a custom value from setSpanFlags covers
         * one segment only.
         */
        private int spanFlags;
        // 前景色
        private
        @ColorInt
        int foregroundColor;
        // 背景色
        private
        @ColorInt
        int backgroundColor;
        // 引用线颜色
        private
        @ColorInt
        int quoteColor;
        // 样式化指定的文本跨度，使其文本大小(text-size)缩放
        private float relativeSize;
        // 样式化指定的文本跨度沿 X 轴缩放
        private float scaleX;
        // 显示图片需要
        private boolean hasDrawable;
        /**
         * Each image source has its own flag. When several are set, applySpans uses the first of
         * bitmap, drawable, uri and resource id.
         */
        private boolean hasBitmap;
        private boolean hasResId;
        private boolean hasUri;
        private Drawable drawable;
        private Bitmap bitmap;
        private
        @DrawableRes
        int resId;
        private Uri uri;
        /**
         * 跳转链接
         */
        private String url;
        /**
         * 点击事件
         */
        private ClickableSpan clickSpan;
        /**
         * 粗体
         */
        private boolean boldEnabled;
        /**
         * 斜体
         */
        private boolean italicEnabled;
        /**
         * 粗体和斜体
         */
        private boolean boldItalicEnabled;
        /**
         * 字体
         */
        private String fontFamily;
        /**
         * 对齐方式
         */
        private Layout.Alignment alignment;
        /**
         * 段落缩进
         */
        private boolean hasLeadingMargin;
        private int leadingFirstIndent;
        private int leadingRestIndent;
        /**
         * 项目符号
         */
        private boolean hasBullet;
        private int bulletGapWidth;
        private int bulletColor;
        /**
         * 删除线
         */
        private boolean strikethroughEnabled;
        /**
         * 下划线
         */
        private boolean underlineEnabled;
        /**
         * 上标
         */
        private boolean superscriptEnabled;
        /**
         * 下标
         */
        private boolean subscriptEnabled;
        /**
         * 模糊文字
         */
        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        /**
         * Colors start at the noColor sentinel and sizes at -1, so applySpans can tell unset
         * styles apart. A color argument equal to 0x12000000 is therefore treated as no color.
         */
        private SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = noColor;
            this.backgroundColor = noColor;
            this.quoteColor = noColor;
            this.relativeSize = -1;
            this.scaleX = -1;
            this.builder = new SpannableStringBuilder();
        }

        /**
         * Flags are read only when the segment is closed, so the value covers the open segment,
         * including styles set before this call.
         */
        public SpanBuilder setSpanFlags(int spanFlags) {
            this.spanFlags = spanFlags;
            return this;
        }

        public SpanBuilder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public SpanBuilder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * Indents are in pixels: firstIndent applies to the first line of each paragraph in the
         * segment, restIndent to the others.
         */
        public SpanBuilder setLeadingMargin(int firstIndent, int restIndent) {
            this.leadingFirstIndent = firstIndent;
            this.leadingRestIndent = restIndent;
            this.hasLeadingMargin = true;
            return this;
        }

        public SpanBuilder setQuoteColor(@ColorInt int color) {
            this.quoteColor = color;
            return this;
        }

        /**
         * gapWidth is the space in pixels between bullet and text.
         */
        public SpanBuilder setBullet(int gapWidth, int color) {
            this.bulletGapWidth = gapWidth;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * A value of exactly -1 counts as unset, so it cannot be used as a proportion. Example:
         * 1.5f draws the segment at one and a half times the surrounding text size.
         */
        public SpanBuilder setRelativeSize(float proportion) {
            this.relativeSize = proportion;
            return this;
        }

        public SpanBuilder setScaleX(float proportion) {
            this.scaleX = proportion;
            return this;
        }

        public SpanBuilder strikethrough() {
            this.strikethroughEnabled = true;
            return this;
        }

        public SpanBuilder underline() {
            this.underlineEnabled = true;
            return this;
        }

        public SpanBuilder superscript() {
            this.superscriptEnabled = true;
            return this;
        }

        /**
         * If superscript and subscript are both set on one segment, both spans are attached.
         */
        public SpanBuilder subscript() {
            this.subscriptEnabled = true;
            return this;
        }

        public SpanBuilder bold() {
            this.boldEnabled = true;
            return this;
        }

        public SpanBuilder italic() {
            this.italicEnabled = true;
            return this;
        }

        /**
         * Adds a single BOLD_ITALIC style span, independent of bold() and italic(), which each add
         * their own span.
         */
        public SpanBuilder boldItalic() {
            this.boldItalicEnabled = true;
            return this;
        }

        public SpanBuilder setFontFamily(@Nullable String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public SpanBuilder setAlignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public SpanBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * An ImageSpan replaces the segment's characters when drawn, so the segment text acts as a
         * placeholder, for example a single space.
         */
        public SpanBuilder setBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        public SpanBuilder setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        public SpanBuilder setUri(@NonNull Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        public SpanBuilder setImageResource(@DrawableRes int resourceId) {
            this.resId = resourceId;
            this.hasResId = true;
            return this;
        }

        /**
         * The given span object itself is attached. TextView delivers clicks only when its
         * movement method handles links, such as LinkMovementMethod.
         */
        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public SpanBuilder setBlur(float radius, BlurMaskFilter.Blur style) {
            blurRadius = radius;
            blurStyle = style;
            hasBlur = true;
            return this;
        }

        /**
         * Closes the current segment with the styles set so far, then opens a new one with text,
         * so styles set after this call apply to the new text. Example:
         * newBuilder("ab").bold().append("cd").build() yields "abcd" with bold on characters 0 to
         * 2 only.
         */
        public SpanBuilder append(@NonNull CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Closes the open segment and returns the builder. Each call appends the open text again,
         * so a second build() repeats the last segment.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return builder;
        }

        /**
         * The segment is closed even when tv is null, so the builder still grows.
         */
        public void into(TextView tv) {
            applySpans();
            if (tv != null) {
                tv.setText(builder);
            }
        }

        /**
         * Appends text, then attaches each recorded style over the range [start, end) that the
         * text occupies, and clears that style. With the default SPAN_EXCLUSIVE_EXCLUSIVE flags,
         * an empty segment makes any style span throw IllegalArgumentException, because such spans
         * cannot have zero length. Example: a builder holding "ab" plus text "cd" gives start 2
         * and end 4.
         */
        private void applySpans() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();

            if (foregroundColor != noColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = noColor;
            }

            if (backgroundColor != noColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = noColor;
            }

            if (hasLeadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(leadingFirstIndent, leadingRestIndent), start, end,
                        spanFlags);
                hasLeadingMargin = false;
            }

            // Quote and bullet spans use flags 0 instead of spanFlags, so setSpanFlags does not
            // affect them.
            if (quoteColor != noColor) {
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = noColor;
            }

            if (hasBullet) {
                builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSize != -1) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1;
            }

            if (scaleX != -1) {
                builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1;
            }

            if (strikethroughEnabled) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethroughEnabled = false;
            }

            if (underlineEnabled) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underlineEnabled = false;
            }

            if (superscriptEnabled) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscriptEnabled = false;
            }

            if (subscriptEnabled) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscriptEnabled = false;
            }

            if (boldEnabled) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                boldEnabled = false;
            }

            if (italicEnabled) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italicEnabled = false;
            }

            if (boldItalicEnabled) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalicEnabled = false;
            }

            if (fontFamily != null) {
                builder.setSpan(new TypefaceSpan(fontFamily), start, end, spanFlags);
                fontFamily = null;
            }

            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }

            // At most one image span is attached per segment. The first set source in the order
            // bitmap, drawable, uri, resource id wins, and only its flag is cleared. Any other
            // source set alongside it is carried into the next segment.
            if (hasBitmap || hasDrawable || hasUri || hasResId) {
                if (hasBitmap) {
                    // The bitmap, uri and resource variants take a Context from
                    // ThreadUtils.getContext(). The Drawable variant needs none.
                    builder.setSpan(new ImageSpan(ThreadUtils.getContext(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(new ImageSpan(ThreadUtils.getContext(), uri), start, end, spanFlags);
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(new ImageSpan(ThreadUtils.getContext(), resId), start, end, spanFlags);
                    resId = 0;
                    hasResId = false;
                }
            }

            // The caller's ClickableSpan instance is attached as is. A span object occupies only
            // one range in a Spannable, so reusing the same object on a later segment moves it
            // there.
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }

            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            if (hasBlur) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlur = false;
            }

            // Runs after every setSpan above, so the custom flags were used for the whole segment
            // before being dropped.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
