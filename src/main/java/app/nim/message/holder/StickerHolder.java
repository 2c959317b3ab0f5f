package app.nim.message.holder;

import app.core.nim.message.custom.attachment.StickerAttachment;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.business.session.viewholder.ThumbMessageViewHolderBase;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.w.h_2;
import com.seltaza.nim.uikit.business.session.emoji.StickerManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

public class StickerHolder extends BaseMessageViewHolder {

    private ImageView stickerImage;

    public StickerHolder(ViewBinder holder) {
        super(holder);
    }

    @Override
    public void bindContentView() {
        // Returns before touching the view when there is no attachment.
        StickerAttachment message = (StickerAttachment) imMessage.getAttachment();
        if (message == null) {
            return;
        }

        // The image source is the sticker URI built from the attachment's catalog and chartlet.
        d_2.f(ThreadUtils.getContext())
                .a(StickerManager.getInstance().getStickerUri(message.getCatalog(), message.getChartlet()))
                .a(((h_2) new h_2()
                        .b(R.mipmap.default_square))
                        .a(j_2.b))
                .a(stickerImage);
    }

    @Override
    public void inflateContentView() {
        stickerImage = (ImageView) findViewById(R.id.message_item_sticker_image);
        // Set once at inflate, so stickers are capped at the same maximum width as image
        // thumbnails.
        stickerImage.setMaxWidth(ThumbMessageViewHolderBase.getMaxImageWidth());
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    /**
     * Returns 0 for both directions, so no per-side background resource is given.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
