/*
 * Holds a floating container that the user drags around the screen inside fixed pixel bounds, and
 * that can glide to an edge when released. The constructor works out the bounds from the screen
 * size and bar heights. A posted callback then parks the view on the right bound, vertically
 * centred, once its size is known. While a finger is down, onTouch moves the frame directly with
 * layout(). On release it either treats a small movement as a click or writes the position into
 * the shared layoutParams and hands the remaining axis to animateToEdge.
 */
package com.seltaza.view;

import app.log.Logger;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.v2.StatusBarUtils;

public class MovingViewGroup extends FrameLayout implements View.OnTouchListener {

  private static final int SNAP_LEFT = 0;
  private static final int SNAP_RIGHT = 1;
  private static final int SNAP_TOP = 2;
  private static final int SNAP_BOTTOM = 3;
  private static final int ANIMATION_DURATION = 300;
  /**
   * A release whose top is within this distance of topBound, or whose bottom is within it of
   * bottomBound, snaps vertically instead of sideways.
   */
  private static final int EDGE_THRESHOLD = ScreenUtils.dpToPx(50.0F);
  private static final int EDGE_MARGIN = ScreenUtils.dpToPx(3.0F);
  /**
   * Assigned only in the callback posted by initPosition, so it stays null until after the first
   * layout pass; the release and animation code both write to it.
   */
  private MarginLayoutParams layoutParams;
  private int animDuration = ANIMATION_DURATION;
  private ValueAnimator snapAnimator;

  /**
   * These bounds are in screen pixels: drags are clamped inside them and snaps end on them.
   */
  private int leftBound;
  private int topBound;
  private int rightBound;
  private int bottomBound;

  /**
   * Raw position of the previous touch event, so each move applies only the distance since the
   * last event; the down and up pairs below tell a tap from a drag.
   */
  private int touchX;
  private int touchY;

  private int viewLeft;
  private int viewTop;

  private int downRawX;
  private int upRawX;

  private int downRawY;
  private int upRawY;

  private boolean dragging = false;
  private boolean autoMode = true;
  private boolean autoTop = true;

  public MovingViewGroup(Context context) {
    this(context, null);
  }

  public MovingViewGroup(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    leftBound = EDGE_MARGIN;
    rightBound = ScreenUtils.getScreenWidth() - EDGE_MARGIN;

    topBound = EDGE_MARGIN;
    int mTopBarHeight = AppUtils.getDimenPixelSize(getContext(), R.dimen.app_title_h);
    int mBottomBarHeight = ScreenUtils.dpToPx(50.0F);
    int mStatusBarHeight = StatusBarUtils.getStatusBarHeight(context);
    int mStatusViewHeight = mStatusBarHeight > 0 ? ScreenUtils.dpToPx(3.0F) : 0;


    // Example: usable height 2000, title bar 120, bottom bar 150, status bar 60 with a 9 px strip
    // and a 9 px margin gives 2000-120-150-60-9-9 = 1652.
    bottomBound = ScreenUtils.getUsableHeight() - mTopBarHeight - mBottomBarHeight - mStatusBarHeight - mStatusViewHeight - EDGE_MARGIN;
    Logger.logError("containerRight -> " + rightBound);
    Logger.logError("containerBottom -> " + bottomBound);
    initPosition();
  }

  private void initPosition() {
    setOnTouchListener(this);
    // Posted so it runs after layout, when getWidth and getHeight are real; the cast needs
    // MarginLayoutParams from the parent. With usable height 2000 and height 200 the top margin is
    // 1800>>1 = 900.
    post(() -> {
      layoutParams = (MarginLayoutParams) getLayoutParams();
      layoutParams.topMargin = (ScreenUtils.getUsableHeight() - getHeight()) >> 1;
      layoutParams.leftMargin = rightBound - getWidth();
      setLayoutParams(layoutParams);
    });
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (snapAnimator != null) {
          snapAnimator.cancel();
        }
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        downRawX = touchX;
        downRawY = touchY;
        break;
      case MotionEvent.ACTION_MOVE:
        dragging = true;
        int deltaX = (int) event.getRawX() - touchX;
        int deltaY = (int) event.getRawY() - touchY;
        // The frame is moved with layout(), not margins, so this position holds only until the
        // next layout pass unless the release stores it.
        viewLeft = view.getLeft() + deltaX;
        viewTop = view.getTop() + deltaY;
        int viewRight = view.getRight() + deltaX;
        int viewBottom = view.getBottom() + deltaY;

        // Left is checked before right and top before bottom, so a view larger than the bounds
        // ends up on the right and bottom limits.
        if (viewLeft < leftBound) {
          viewLeft = leftBound;
          viewRight = viewLeft + view.getWidth();
        }

        if (viewRight > rightBound) {
          viewRight = rightBound;
          viewLeft = viewRight - view.getWidth();
        }

        if (viewTop < topBound) {
          viewTop = topBound;
          viewBottom = viewTop + view.getHeight();
        }

        if (viewBottom > bottomBound) {
          viewBottom = bottomBound;
          viewTop = viewBottom - view.getHeight();
        }

        view.layout(viewLeft, viewTop, viewRight, viewBottom);
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_UP:
        if (dragging){
          if (autoMode){
            // In auto mode only the axis the snap will not animate is written here; the animator
            // then drives the other margin from where the finger left it.
            boolean isEdgeTop = viewTop <= topBound + EDGE_THRESHOLD && autoTop;
            boolean isEdgeBottom = viewTop + getHeight() >= bottomBound - EDGE_THRESHOLD;
            if (isEdgeTop || isEdgeBottom){
              layoutParams.leftMargin = viewLeft;
            }else {
              layoutParams.topMargin = viewTop;
            }
            setLayoutParams(layoutParams);
          }else {
            layoutParams.topMargin = viewTop;
            layoutParams.leftMargin = viewLeft;
          }
        }

        upRawX = (int) event.getRawX();
        upRawY = (int) event.getRawY();

        // A release within 6 px of the touch-down on both axes counts as a tap; returning false
        // leaves the event unconsumed, so onTouchEvent still receives it.
        boolean isClick = Math.abs(downRawX - upRawX) < 6 && Math.abs(downRawY - upRawY) < 6;
        if (isClick) {
          view.performClick();
          return false;
        }
        // With threshold 150 and margin 9, a top at 120 snaps up when autoTop is set. Otherwise a
        // bottom edge within 150 px of bottomBound snaps down. Otherwise the centre picks the
        // side: left 300 plus half width 75 gives 375, below 1071>>1 = 535, so it goes left.
        if (autoMode){
          if (viewTop <= topBound + EDGE_THRESHOLD && autoTop) {
            animateToEdge(viewTop, bottomBound >> 1, SNAP_TOP);

          } else if (viewTop + getHeight() >= bottomBound - EDGE_THRESHOLD) {
            animateToEdge(viewTop, bottomBound >> 1, SNAP_BOTTOM);

          } else {
            if (viewLeft + (view.getWidth() >> 1) < (rightBound >> 1)) {
              animateToEdge(viewLeft, rightBound >> 1, SNAP_LEFT);
            } else {
              animateToEdge(viewLeft, rightBound >> 1, SNAP_RIGHT);
            }
          }
        }

        break;
    }
    return true;
  }

  public void animateToEdge(final int value, final int middle, final int snapDirection) {
    // Cancelling first keeps two animators from writing the same layoutParams.
    if (snapAnimator != null) {
      snapAnimator.cancel();
    }
    // Only the animated fraction is read below, so middle sets the animator's end value but not
    // where the view stops.
    ValueAnimator animator = ValueAnimator.ofFloat(value, middle).setDuration(animDuration);
    snapAnimator = animator;

    animator.addUpdateListener(valueAnimator -> {
      float fraction = valueAnimator.getAnimatedFraction();

      switch (snapDirection) {
        case SNAP_LEFT:
          layoutParams.leftMargin =  leftBound + (int) ((value - leftBound) * (1 - fraction));
          break;
        case SNAP_RIGHT:
          // The right and bottom cases end with the far edge on the bound. Example: value 600,
          // rightBound 1071, width 150 at fraction 0.5 gives 600 + 321*0.5 = 760.
          layoutParams.leftMargin = (int) (value + (rightBound - value - getWidth()) * fraction);
          break;
        case SNAP_TOP:
          layoutParams.topMargin = topBound + (int) ((value - topBound) * (1 - fraction));
          break;
        case SNAP_BOTTOM:
          layoutParams.topMargin = (int) (value + (bottomBound - value - getHeight()) * fraction);
          break;
      }
      setLayoutParams(layoutParams);

    });
    animator.start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // onTouch consumes every event but a tap's up, so the listener hears each tap once, with
    // coordinates relative to this view, before the default handling.
    if (touchListener != null) {
      touchListener.onTouchAt(event.getX(), event.getY());
    }
    return super.onTouchEvent(event);
  }

  public void setAutoMode(boolean autoMode) {
    this.autoMode = autoMode;
  }

  /**
   * When false, releases near the top never snap up; the view goes to the bottom or a side
   * instead.
   */
  public void setAutoTop(boolean autoTop) {
    this.autoTop = autoTop;
  }

  public interface OnTouchViewListener {

    void onTouchAt(float x, float y);
  }

  OnTouchViewListener touchListener;

  public void setOnTouchViewListener(OnTouchViewListener listener) {
    this.touchListener = listener;
  }

  private ContentObserver navBarObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {
      int hasHideNavigationBar = 0;
      if (Build.VERSION.SDK_INT < 21) {
        hasHideNavigationBar =
                Settings.System.getInt(getContext().getContentResolver(),
                        "navigationbar_is_min", 0);
      } else {
        hasHideNavigationBar =
                Settings.Global.getInt(getContext().getContentResolver(),
                        "navigationbar_is_min", 0);
      }

      Logger.logError("onChange: " + hasHideNavigationBar);

      if (hasHideNavigationBar == 1) {
        Logger.logError("导航键隐藏了");
      } else {
        Logger.logError("导航键显示了");
      }
    }
  };

}
