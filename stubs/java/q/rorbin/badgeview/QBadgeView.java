/*
 * Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView), written from the app's callers: a badge
 * drawn over its target view's corner (the target is wrapped in a frame with the badge, or, in a
 * RelativeLayout, the badge is laid over it), showing a
 * number ("99+" above 99, a dot below 0, nothing at 0) or a text; with a drag listener it can be
 * dragged off to dismiss it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View implements Badge {

    private View mTargetView;
    private String mBadgeText;
    private int mBadgeNumber;
    private int mBadgeGravity = Gravity.END | Gravity.TOP;
    private float mGravityOffsetX;
    private float mGravityOffsetY;
    private boolean mShowShadow = true;
    private OnDragStateChangedListener mDragStateChangedListener;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private final float mDotRadius;
    private final float mPadding;
    private float mDragDx, mDragDy, mDownX, mDownY;
    private boolean mDragging;

    public QBadgeView(Context context) {
        super(context);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtil.dp2px(context, 11));
        mBackgroundPaint.setColor(0xFFE84E40);
        mDotRadius = DisplayUtil.dp2px(context, 5);
        mPadding = DisplayUtil.dp2px(context, 5);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Wraps the target in a frame that also holds this badge, in the target's place. */
    @Override
    public Badge bindTarget(final View targetView) {
        if (targetView == null) throw new IllegalStateException("targetView can not be null");
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewParent targetParent = targetView.getParent();
        if (!(targetParent instanceof ViewGroup)) throw new IllegalStateException("targetView must have a parent");
        mTargetView = targetView;
        ViewGroup parent = (ViewGroup) targetParent;
        if (parent instanceof BadgeContainer) {
            parent.addView(this);
        } else if (parent instanceof RelativeLayout && targetView.getId() != View.NO_ID) {
            // Siblings may be placed relative to the target, so it stays; the badge covers it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_LEFT, targetView.getId());
            lp.addRule(RelativeLayout.ALIGN_TOP, targetView.getId());
            lp.addRule(RelativeLayout.ALIGN_RIGHT, targetView.getId());
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, targetView.getId());
            parent.addView(this, lp);
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            parent.addView(container, index, lp);
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        return this;
    }

    /** Above 99 shows "99+", below 0 a dot, 0 nothing. */
    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (badgeNumber < 0) mBadgeText = "";
        else if (badgeNumber > 99) mBadgeText = "99+";
        else if (badgeNumber > 0) mBadgeText = String.valueOf(badgeNumber);
        else mBadgeText = null;
        invalidate();
        return this;
    }

    /** "" shows a dot, null nothing. */
    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        invalidate();
        return this;
    }

    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    public Badge setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float density = getResources().getDisplayMetrics().density;
        mGravityOffsetX = isDpValue ? offsetX * density : offsetX;
        mGravityOffsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        mDragStateChangedListener = l;
        return this;
    }

    /**
     * The animate flag is ignored here and the badge is cleared at once; in BadgeView, hide(true)
     * on a badge attached to an activity plays a dismiss animation before clearing it.
     */
    @Override
    public void hide(boolean animate) {
        mBadgeText = null;
        mBadgeNumber = 0;
        invalidate();
    }

    private boolean isShowing() {
        return mBadgeText != null;
    }

    private void computeBadgeRect() {
        float height, width;
        if (mBadgeText.isEmpty()) {
            height = width = mDotRadius * 2;
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            height = fm.descent - fm.ascent + mPadding / 2;
            width = Math.max(height, mTextPaint.measureText(mBadgeText) + mPadding);
        }
        int horizontal = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mBadgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) left = mGravityOffsetX;
        else if (horizontal == Gravity.CENTER_HORIZONTAL) left = (getWidth() - width) / 2;
        else left = getWidth() - width - mGravityOffsetX;
        float top;
        if (vertical == Gravity.BOTTOM) top = getHeight() - height - mGravityOffsetY;
        else if (vertical == Gravity.CENTER_VERTICAL) top = (getHeight() - height) / 2;
        else top = mGravityOffsetY;
        mBadgeRect.set(left + mDragDx, top + mDragDy, left + width + mDragDx, top + height + mDragDy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShowing()) return;
        computeBadgeRect();
        if (mShowShadow) {
            mBackgroundPaint.setShadowLayer(mPadding / 2, 0, mPadding / 4, 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        float radius = mBadgeRect.height() / 2;
        canvas.drawRoundRect(mBadgeRect, radius, radius, mBackgroundPaint);
        if (!mBadgeText.isEmpty()) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    /** With a drag listener, the badge follows the finger; let go far enough away and it is gone. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragStateChangedListener == null || !isShowing()) return false;
        float limit = DisplayUtil.dp2px(getContext(), 90);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                computeBadgeRect();
                if (!mBadgeRect.contains(event.getX(), event.getY())) return false;
                mDragging = true;
                mDownX = event.getX();
                mDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragStateChangedListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, mTargetView);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return false;
                mDragDx = event.getX() - mDownX;
                mDragDy = event.getY() - mDownY;
                boolean out = Math.hypot(mDragDx, mDragDy) > limit;
                mDragStateChangedListener.onDragStateChanged(out ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                        : OnDragStateChangedListener.STATE_DRAGGING, this, mTargetView);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                boolean succeed = event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(mDragDx, mDragDy) > limit;
                mDragDx = mDragDy = 0;
                if (succeed) {
                    hide(true);
                    mDragStateChangedListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, mTargetView);
                } else {
                    invalidate();
                    mDragStateChangedListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, mTargetView);
                }
                return true;
        }
        return false;
    }

    /** The frame that takes the target's place and holds it with its badges. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
