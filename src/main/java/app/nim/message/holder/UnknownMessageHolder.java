/*
 * Displays a custom attachment as plain text through TextMessageViewHolder, showing its type and
 * content.
 */
package app.nim.message.holder;

import com.seltaza.nim.app.session.extension.DefaultCustomAttachment;
import app.core.nim.uikit.business.session.viewholder.TextMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

public class UnknownMessageHolder extends TextMessageViewHolder {

    public UnknownMessageHolder(ViewBinder adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // The cast assumes the attachment is a DefaultCustomAttachment; the output reads like
        // "type: T, data: D".
        DefaultCustomAttachment message = (DefaultCustomAttachment) imMessage.getAttachment();
        return "type: " + message.getType() + ", data: " + message.getContent();
    }
}
