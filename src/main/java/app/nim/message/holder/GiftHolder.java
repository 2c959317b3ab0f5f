/*
 * Shows a gift message as an icon and a justified description. The layout file is chosen by
 * direction, inflateContentView finds the two views in it, and bindContentView fills them from the
 * GiftsAttachment, loading the icon from its URL when one is present.
 */
package app.nim.message.holder;

import app.util.image.ImageLoader;
import com.seltaza.utils.AppUtils;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.widget.ImageView;

import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.ToastUtils;
import com.calviria.JustifyTextView;

public class GiftHolder extends BaseMessageViewHolder {

    JustifyTextView infoText;
    ImageView iconImage;

    public GiftHolder(ViewBinder adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        GiftsAttachment message = (GiftsAttachment) imMessage.getAttachment();
        if (message == null) {
            return;
        }

        // icon
        if (AppUtils.isEmpty(message.getGiftImageUrl())) {
            // When isEmpty reports no URL, a bundled icon is used instead of a network load.
            iconImage.setImageResource(R.mipmap.message_guard_angel);
        } else {
            // default_square serves both as the placeholder during loading and as the image on
            // failure.
            new ImageLoader.Builder(ThreadUtils.getContext())
                    .into(iconImage)
                    .setUrl(message.getGiftImageUrl())
                    .setPlaceholder(R.mipmap.default_square)
                    .setError(R.mipmap.default_square)
                    .build();
        }

        // The description is built by NimChatHelper from direction, image URL and gift name rather
        // than from a string resource here.
        infoText.setTextJustified(NimChatHelper.buildGiftMessage(
                isReceivedMessage(),
                message.getGiftImageUrl(),
                message.getGiftName()
        ), true);
    }

    @Override
    public int getContentResId() {
        // Received and sent gifts use separate left and right layouts, so the views found by
        // inflateContentView come from whichever file matches the direction.
        if (isReceivedMessage()) {
            return R.layout.nim_message_item_gift_left;
        } else {
            return R.layout.nim_message_item_gift_right;
        }
    }

    @Override
    public void inflateContentView() {
        infoText = (JustifyTextView) findViewById(R.id.nim_message_gift_info);
        iconImage = (ImageView) findViewById(R.id.nim_message_gift_icon);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
