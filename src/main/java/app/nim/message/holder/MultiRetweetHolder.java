/*
 * Renders a forwarded chat-history card: a title built from the session name and up to two
 * sender-and-message summary lines, each cut to MAX_SUMMARY_LENGTH characters. bindContentView
 * rebuilds a MultiRetweetAttachment from the message attachment's JSON, chooses text colours by
 * bubble direction, and passes each summary through ellipsize before EmojiUtils renders emoji.
 * ellipsize uses EmojiManager's pattern to find where emoji tags lie. onItemClick is overridden
 * with an empty body.
 */
package app.nim.message.holder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.nim.app.session.extension.MultiRetweetAttachment;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.text.TextUtils;
import android.widget.TextView;

import com.seltaza.nim.uikit.business.session.emoji.EmojiManager;
import com.seltaza.nim.uikit.business.session.emoji.EmojiUtils;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiRetweetHolder extends BaseMessageViewHolder {

    private TextView titleText;
    private TextView msg1Text;
    private TextView msg2Text;
    private TextView footNoteText;

    /**
     * The limit counts UTF-16 chars of the whole summary, including the sender name and ": ",
     * before "..." is appended.
     */
    private static int MAX_SUMMARY_LENGTH = 30;

    public MultiRetweetHolder(ViewBinder adapter) {
        super(adapter);
    }

    // 检查最后一个emoji是否在裁剪范围内，防止emoji被拦腰截断
    private String ellipsize(String content, int maxLength) {
        // A negative limit is clamped to 0, which turns any non-empty content into just "...",
        // since the first emoji match or no match leaves the cut at 0.
        maxLength = Math.max(0, maxLength);
        if (content.length() <= maxLength) return content;

        int cutAt = maxLength;
        Pattern p = EmojiManager.getPattern();
        Matcher m = p.matcher(content);
        int endIndex = 0;
        int startIndex = 0;
        // Matches are scanned in order until the first one that ends past the limit. Example with
        // limit 30: a tag spanning 28 to 33 starts inside the limit, so the cut moves back to 28
        // and the result is the first 28 chars plus "...". A tag starting at 30 or later leaves
        // the cut at 30.
        while (m.find()) {
            startIndex = m.start();
            endIndex = m.end();
            if (endIndex > maxLength) {
                if (startIndex < maxLength) {
                    cutAt = startIndex;
                }
                break;
            }
        }

        // The result can be up to maxLength + 3 chars long.
        return content.substring(0, cutAt) + "...";
    }

    @Override
    public void bindContentView() {
        String title = "";
        String msg1 = "";
        String msgSender1 = "";
        String msg2 = "";
        String msgSender2 = "";

        // With no attachment every field stays empty, so the card still shows the title format
        // with a blank name and a first line of just ": ".
        if (imMessage.getAttachment() != null) {
            // toJson(false) is parsed again with fastjson; a payload wrapped under a "data" key is
            // unwrapped, otherwise the whole object is taken as the data.
            JSONObject object = JSON.parseObject(imMessage.getAttachment().toJson(false));
            JSONObject data;
            if (object.containsKey("data")) {
                data = object.getJSONObject("data");
            } else {
                data = object;
            }

            // A new attachment is filled from that JSON, so the fields read below come from the
            // serialized form, not from the message's own attachment object.
            MultiRetweetAttachment attachment = new MultiRetweetAttachment();
            attachment.fromJson(data);

            title = attachment.getSessionName();
            msgSender1 = attachment.getSender1();
            msg1 = attachment.getMessage1();
            msgSender2 = attachment.getSender2();
            msg2 = attachment.getMessage2();
        }

        // 根据气泡来决定文字颜色
        if (isReceivedMessage()) {
            titleText.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_black_b3000000));
            msg1Text.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_grey_555555));
            msg2Text.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_grey_555555));
            footNoteText.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_grey_555555));
        } else {
            titleText.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.GreyWhite));
            msg1Text.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_gray_d9d9d9));
            msg2Text.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_gray_d9d9d9));
            footNoteText.setTextColor(ThreadUtils.getContext().getResources().getColor(R.color.color_gray_d9d9d9));
        }

        titleText.setText(String.format(Locale.CHINA, "%s的聊天记录", title));
        String msgSummary1 = String.format(Locale.CHINA, "%s: %s", msgSender1, msg1);
        EmojiUtils.showEmojiText(
                ThreadUtils.getContext(),
                msg1Text,
                ellipsize(msgSummary1, MAX_SUMMARY_LENGTH),
                0
        );
        // The second line exists only when sender2 is non-empty; a named sender with an empty
        // message still shows "name: ".
        String msgSummary2 = TextUtils.isEmpty(msgSender2) ? "" : String.format(Locale.CHINA, "%s: %s", msgSender2, msg2);
        // Setting an empty string clears any text the view showed before, rather than leaving it
        // untouched.
        if (TextUtils.isEmpty(msgSummary2)) {
            msg2Text.setText("");
        } else {
            EmojiUtils.showEmojiText(
                    ThreadUtils.getContext(),
                    msg2Text,
                    ellipsize(msgSummary2, MAX_SUMMARY_LENGTH),
                    0
            );
        }
    }

    @Override
    public void onItemClick() {

    }

    @Override
    public void inflateContentView() {
        titleText = (TextView) findViewById(R.id.nim_message_item_tv_title);
        msg1Text = (TextView) findViewById(R.id.nim_message_item_tv_msg1);
        msg2Text = (TextView) findViewById(R.id.nim_message_item_tv_msg2);
        footNoteText = (TextView) findViewById(R.id.nim_message_item_tv_foot_note);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_multi_retweet;
    }
}
