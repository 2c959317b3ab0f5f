/*
 * Stand-in for ToggleButton (com.zcw.togglebutton.ToggleButton, the app's fork with setOnEnableClick),
 * written from the app's callers: a slide switch that holds on/off; a tap toggles it and tells the
 * OnToggleChanged listener, or, when an enable-click action is set, runs that action instead and
 * leaves the state to it. Colours come from the layout attributes onColor, offColor, spotColor.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltaza.agency.IDealWith_Action;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn = false;
    private int onColor = 0xff4ebb7f;
    private int offColor = 0xffdadbda;
    private int spotColor = 0xffffffff;
    private OnToggleChanged listener;
    private IDealWith_Action enableClick;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = colorAttr(context, attrs, "onColor", onColor);
        offColor = colorAttr(context, attrs, "offColor", offColor);
        spotColor = colorAttr(context, attrs, "spotColor", spotColor);
        setOnClickListener(v -> {
            if (enableClick != null) {
                enableClick.page_go();
            } else {
                toggle();
            }
        });
    }

    private static int colorAttr(Context context, AttributeSet attrs, String name, int def) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    public void toggle() {
        toggleOn = !toggleOn;
        // This stub redraws the switch straight in its new position, and so do setToggleOn and
        // setToggleOff. The library's ToggleButton instead slides the spot across with a spring
        // animation by default.
        invalidate();
        if (listener != null) listener.onToggle(toggleOn);
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean getToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    /** A tap runs this action instead of toggling. */
    public void setOnEnableClick(IDealWith_Action action) {
        enableClick = action;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(rect, r, r, paint);
        float spotRadius = r - h / 15f;
        paint.setColor(spotColor);
        canvas.drawCircle(toggleOn ? w - r : r, r, spotRadius, paint);
    }
}
