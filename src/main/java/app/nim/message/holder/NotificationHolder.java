/*
 * Shows a notification line whose text comes from the message content, or failing that from the
 * remote extension's "content" entry, or else from the tip_unknown string. The chosen text is
 * rendered with emoji and tag handling, and the label is set up to respond to link taps.
 */
package app.nim.message.holder;

import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.seltaza.nim.uikit.business.session.emoji.EmojiUtils;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

import java.util.Map;

public class NotificationHolder extends BaseMessageViewHolder {

    protected TextView labelText;

    public NotificationHolder(ViewBinder adapter) {
        super(adapter);
    }

    /**
     * LinkMovementMethod lets any clickable spans in the rendered text receive taps.
     */
    private void renderText(String text) {
        EmojiUtils.showEmojiTextWithTags(ThreadUtils.getContext(), labelText, text, 0);
        labelText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindContentView() {
        String content = ThreadUtils.getResources().getString(R.string.tip_unknown);
        // Example: empty content with an extension holding content X shows X. Empty content with
        // no extension, an empty map or a null entry keeps tip_unknown.
        if (TextUtils.isEmpty(imMessage.getContent())) {
            Map<String, Object> extension = imMessage.getRemoteExtension();
            if (extension != null && !extension.isEmpty() && extension.get("content") != null) {
                content = (String) extension.get("content");
            }
        } else {
            content = imMessage.getContent();
        }

        renderText(content);
    }

    @Override
    public void inflateContentView() {
        labelText = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
