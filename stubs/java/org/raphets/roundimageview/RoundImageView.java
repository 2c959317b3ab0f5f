/*
 * Stand-in for RoundImageView (org.raphets.roundimageview.RoundImageView), written from the app's
 * callers: an ImageView clipped to a circle (TYPE_CIRCLE) or a rounded rectangle (TYPE_ROUND) with
 * an optional border. Layout attributes read: type, border_width, border_color, corner_radius.
 */
package org.raphets.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private int borderWidth;
    private int borderColor = 0xffffffff;
    private int cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            type = intAttr(context, attrs, "type", type, false);
            borderWidth = intAttr(context, attrs, "border_width", borderWidth, true);
            borderColor = intAttr(context, attrs, "border_color", borderColor, false);
            cornerRadius = intAttr(context, attrs, "corner_radius", cornerRadius, true);
        }
    }

    private static int intAttr(Context context, AttributeSet attrs, String name, int def, boolean dimension) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return dimension ? a.getDimensionPixelSize(0, def) : a.getInt(0, def);
        } finally {
            a.recycle();
        }
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** In dp. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dp2px(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /** In dp. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dp2px(cornerRadius);
        invalidate();
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            float radius = Math.min(rect.width(), rect.height()) / 2f;
            clipPath.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
