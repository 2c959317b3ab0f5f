/*
 * Shows a sticker message as a single image loaded with Glide. inflateContentView caps the image
 * width at the thumbnail holders' maximum. bindContentView resolves the sticker's URI from its
 * catalog and chartlet through StickerManager and loads it.
 */
package app.nim.message.holder;

import com.seltaza.nim.app.session.extension.StickerAttachment;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.business.session.viewholder.ThumbMessageViewHolderBase;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
        StickerAttachment message = (StickerAttachment) imMessage.getAttachment();
        if (message == null) {
            return;
        }

        // Disk caching is turned off for this request, and default_square is shown if the load
        // fails.
        Glide.with(ThreadUtils.getContext())
                .load(StickerManager.getInstance().getStickerUri(message.getCatalog(), message.getChartlet()))
                .apply(((RequestOptions) new RequestOptions()
                        .error(R.mipmap.default_square))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(stickerImage);
    }

    @Override
    public void inflateContentView() {
        stickerImage = (ImageView) findViewById(R.id.message_item_sticker_image);
        // The width cap is set once per inflated view, not on each bind.
        stickerImage.setMaxWidth(ThumbMessageViewHolderBase.getMaxImageWidth());
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    /**
     * Both background hooks return 0 instead of a drawable resource id.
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
