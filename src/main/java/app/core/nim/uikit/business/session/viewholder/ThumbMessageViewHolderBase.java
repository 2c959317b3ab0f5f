/*
 * Shows an image message's picture in the content area, loading it with Glide from the
 * attachment's local path when set, else from its URL, with a default square while loading or on
 * failure. The image keeps its aspect ratio and is capped at half the screen width, and no bubble
 * is drawn behind it.
 */
package app.core.nim.uikit.business.session.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 图片类消息的缩略图：本地文件优先，其次网络地址；宽度不超过 getMaxImageWidth()。
 */
public class ThumbMessageViewHolderBase extends BaseMessageViewHolder {

    protected ImageView thumbnail;

    public ThumbMessageViewHolderBase(ViewBinder adapter) {
        super(adapter);
    }

    /** 缩略图最大宽度：屏幕宽的一半 */
    public static int getMaxImageWidth() {
        // Uses the system display metrics: a 1080 px wide screen gives 540, and the cast drops any
        // half pixel.
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.5);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_thumb_content;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        thumbnail.setMaxWidth(getMaxImageWidth());
        thumbnail.setAdjustViewBounds(true);
    }

    @Override
    protected void bindContentView() {
        // A non-file attachment, or one with neither path nor URL, leaves source null, so Glide
        // shows the error image.
        Object source = null;
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) attachment;
            if (!TextUtils.isEmpty(file.getPath())) {
                source = new java.io.File(file.getPath());
            } else if (!TextUtils.isEmpty(file.getUrl())) {
                source = file.getUrl();
            }
        }
        Glide.with(context).load(source).placeholder(R.mipmap.default_square).error(R.mipmap.default_square).into(thumbnail);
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
