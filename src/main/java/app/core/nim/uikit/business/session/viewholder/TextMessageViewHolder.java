/*
 * Shows a message's text, with emoji, in the content area; subclasses change what is shown by
 * overriding getDisplayText.
 */
package app.core.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import com.seltaza.nim.uikit.business.session.emoji.EmojiUtils;
import com.seltaza.partyboy.R;

/**
 * 文本消息：显示 getDisplayText() 的文字和表情。
 */
public class TextMessageViewHolder extends BaseMessageViewHolder {

    protected TextView bodyText;

    public TextMessageViewHolder(ViewBinder adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_text_content;
    }

    @Override
    protected void inflateContentView() {
        bodyText = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received text is black and sent text white, set on every bind so a reused row never
        // keeps the old color.
        bodyText.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        EmojiUtils.showEmojiText(context, bodyText, getDisplayText(), -1);
    }

    /** 显示的文字，默认为消息内容 */
    protected String getDisplayText() {
        return imMessage.getContent();
    }
}
