/*
 * A clickable span that hands both click handling and drawing to the ClickListener given at
 * construction; with a null listener, a click does nothing and drawing falls back to the
 * ClickableSpan default.
 */
package app.core.topic;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 可点击的话题文字: 点击和样式都交给 ClickListener.
 */
public class TopicSpan extends ClickableSpan {

    public interface ClickListener {
        void onClick(View widget);

        void updateDrawState(TextPaint ds);
    }

    private final ClickListener listener;

    public TopicSpan(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (listener != null) {
            listener.updateDrawState(ds);
        } else {
            // No listener means the default ClickableSpan link styling applies.
            super.updateDrawState(ds);
        }
    }
}
