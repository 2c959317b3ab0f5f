/*
 * An ImageView that loads message thumbnails through Glide and, when a blend drawable is set,
 * clips the loaded image to that drawable's shape. Each load method sets the blend drawable first
 * and then starts the Glide request, so onDraw uses whichever blend the latest load chose. onDraw
 * draws the blend into an offscreen layer, then draws the image in a second layer composited with
 * SRC_IN, so image pixels survive only where the blend drawable painted.
 */
package com.seltaza.nim.uikit.common.ui.imageview;

import com.seltaza.nim.uikit.common.util.MimeUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.seltaza.partyboy.R;

import java.io.File;

/**
 * 可叠加遮罩的消息缩略图ImageView
 */
public class MsgThumbImageView extends AppCompatImageView {

    /**
     * One static Paint is shared by every instance of the view.
     */
    private static final Paint maskPaint = createMaskPaint();

    private static Paint createMaskPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // SRC_IN keeps the source (the image layer) only where the destination (the blend
        // drawable) has alpha, and takes the destination's alpha there.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        return paint;
    }

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable blendDrawable;

    private void setBlendDrawable(int blendResId) {
        // A resource id of zero means no blend, and onDraw then draws the image plainly.
        blendDrawable = blendResId != 0 ? getResources().getDrawable(blendResId) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置了遮罩才绘制
        if (blendDrawable != null) {
            int w = getWidth(), h = getHeight();
            // The outer layer keeps the compositing apart from the canvas, so SRC_IN meets only
            // the blend drawable and not what is already drawn beneath the view.
            canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);

            if (blendDrawable != null) {
                blendDrawable.setBounds(0, 0, w, h);
                blendDrawable.draw(canvas);
            }

            // Restoring this inner layer merges it into the outer one through maskPaint, which is
            // where the clipping happens. The two restores pair with the two saveLayer calls,
            // inner first.
            canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restore();

            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void loadResourceImage(int ResId, int blendResId) {
        setBlendDrawable(blendResId);
        // Uses the application context, so the request is not tied to the lifecycle of the view's
        // Activity.
        Glide.with(getContext().getApplicationContext()).load(ResId).into(this);
    }

    public void loadImage(String path, int width, int height, int blendResId, String mime) {
        // A null or empty path shows the default square resource, still with the requested blend.
        if (TextUtils.isEmpty(path)) {
            loadResourceImage(R.mipmap.default_square, blendResId);
            return;
        }

        setBlendDrawable(blendResId);
        RequestBuilder requestBuilder;
        if (MimeUtil.isGif(mime)) { // gif
            requestBuilder = Glide.with(getContext().getApplicationContext()).asGif().load(new File(path));
        } else {
            // Non-GIF images are decoded as bitmaps sized to width by height with fitCenter, and
            // the default square serves as both placeholder and error image. The GIF branch gets
            // none of these options.
            RequestOptions options = new RequestOptions().override(width, height).fitCenter().placeholder(R.mipmap.default_square).error(R.mipmap.default_square);
            requestBuilder = Glide.with(getContext().getApplicationContext()).asBitmap().apply(options).load(new File(path));
        }

        requestBuilder.into(this);
    }

    @Override
    public boolean isOpaque() {
        // Reports non-opaque because the mask leaves transparent areas, so whatever lies behind
        // the view must still be drawn.
        return false;
    }
}
