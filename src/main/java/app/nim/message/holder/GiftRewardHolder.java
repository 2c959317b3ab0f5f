/*
 * Shows a gift-reward message and, on received ones, lets the user send the same gift back.
 * bindContentView fills the icon and a formatted description from the GiftAttachment. For a
 * received message, a click on the container opens the give-gifts dialog with a BeanGifts built
 * from the attachment, and the dialog's callback calls sendGift for the current conversation. Sent
 * messages get a different text and a null listener.
 */
package app.nim.message.holder;

import app.dialog.DialogFactory;
import com.seltaza.utils.AppUtils;
import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;
import com.seltaza.nim.app.session.extension.GiftAttachment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.ToastUtils;
import com.calviria.JustifyTextView;

public class GiftRewardHolder extends BaseMessageViewHolder {

    LinearLayout containerLayout;
    JustifyTextView infoText;
    ImageView iconImage;

    public GiftRewardHolder(ViewBinder adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        GiftAttachment message = (GiftAttachment) imMessage.getAttachment();
        if (message == null) {
            return;
        }

        // icon
        if (AppUtils.isEmpty(message.getGiftImg())) {
            // With no image URL the bundled icon is shown; otherwise default_square stands in
            // while loading and on failure.
            iconImage.setImageResource(R.mipmap.message_guard_angel);
        } else {
            new ImageLoader.Builder(ThreadUtils.getContext())
                    .into(iconImage)
                    .setUrl(message.getGiftImg())
                    .setPlaceholder(R.mipmap.default_square)
                    .setError(R.mipmap.default_square)
                    .build();
        }

        // The string resource and the click behaviour both switch on direction, matching the left
        // or right layout picked in getContentResId.
        if (isReceivedMessage()) {
            TextViewUtils.setFormattedText(
                    infoText,
                    R.string.nim_reward_gift_me,
                    message.getGiftName(),
                    contentContainer.getContext()
            );
            // The BeanGifts is built only when the container is clicked, copying coins, id, image
            // and name from the attachment captured by the lambda.
            ClickFilter_Tool.setClickFilter_Listener(containerLayout, view -> {
                BeanGifts gift = new BeanGifts();
                gift.setCoins(message.getGiftCoins());
                gift.setId(message.getGiftId());
                gift.setImg(message.getGiftImg());
                gift.setName(message.getGiftName());
                // The callback passed last runs sendGift with the same BeanGifts shown in the
                // dialog.
                DialogFactory.showGiveGiftsDialog(
                        getAdapter().getContainer().activity,
                        gift,
                        () -> {
                            sendGift(gift);
                        }
                );
            });
        } else {
            TextViewUtils.setFormattedText(
                    infoText,
                    R.string.nim_reward_gift_other,
                    message.getGiftName(),
                    contentContainer.getContext()
            );
            // Sent rewards pass a null listener instead of opening the gift dialog.
            ClickFilter_Tool.setClickFilter_Listener(containerLayout, null);
        }
    }

    @Override
    public int getContentResId() {
        if (isReceivedMessage()) {
            return R.layout.nim_message_gift_reward_left;
        } else {
            return R.layout.nim_message_gift_reward_right;
        }
    }

    @Override
    public void inflateContentView() {
        containerLayout = (LinearLayout) findViewById(R.id.nimRewardGiftContainer);
        infoText = (JustifyTextView) findViewById(R.id.nimMessageInfo);
        iconImage = (ImageView) findViewById(R.id.nimMessageIcon);
    }

    /**
     * Sends to the conversation's account with its session type, both read from the adapter's
     * container; the remaining arguments are passed as null.
     */
    private void sendGift(BeanGifts gift) {
        AppUtils2.sendGift(
                null,
                null,
                getAdapter().getContainer().activity,
                null,
                getAdapter().getContainer().sessionType,
                gift,
                getAdapter().getContainer().account,
                null
        );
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
