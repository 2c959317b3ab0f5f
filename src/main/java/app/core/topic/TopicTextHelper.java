/*
 * Builds the text for a post with topics and sets it on a TextView. Each non-empty topic becomes
 * "#topic#" with its own TopicSpan and is followed by a space, then the content is appended,
 * optionally covered by one span that runs onTextClick. LinkMovementMethod is set so the spans
 * receive taps.
 */
package app.core.topic;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 带话题的正文: 显示为 "#话题# 正文", 话题可点击 (TopicSpan), 点击正文部分执行 onTextClick.
 */
public class TopicTextHelper {

    public static void bindTopicText(List<String> topics, String content, TextView textView,
                                     TopicSpan.ClickListener topicListener, Runnable onTextClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (topics != null) {
            for (String topic : topics) {
                // Null or empty topics are skipped, so no empty "##" pair is added.
                if (topic == null || topic.isEmpty()) continue;
                int start = builder.length();
                builder.append("#").append(topic).append("#");
                // The span covers both '#' marks but not the trailing space; e.g. topic "abc" at
                // start 0 spans [0,5).
                builder.setSpan(new TopicSpan(topicListener), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        int contentStart = builder.length();
        builder.append(content == null ? "" : content);
        // No content span is added when the content is empty, since its range would have zero
        // length.
        if (onTextClick != null && builder.length() > contentStart) {
            // 正文部分点击, 保持原有文字样式
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onTextClick.run();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, contentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour otherwise drawn on a tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
