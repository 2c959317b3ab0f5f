/*
 * Slides the attached footer view off the bottom while nested content scrolls down by more than
 * the view's height, and slides it back when the scroll turns upward. onNestedPreScroll adds each
 * dy into scrollOffset, resets it whenever the scroll direction flips, and then calls hide or
 * show. Both of those animate translationY over 300 ms. The hiding flag stops hide from being
 * restarted while it runs. If one animation is cancelled, its listener starts the opposite
 * animation unless that one is already running.
 */
package com.seltaza.core.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {

  private static final Interpolator interpolator = new FastOutSlowInInterpolator();

  /**
   * Net vertical scroll since the last direction change: positive means downward, negative means
   * upward.
   */
  private int scrollOffset;
  private boolean hiding;
  private boolean showing;

  public FooterBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout,
      final View child, final View directTargetChild, final View target,
      final int nestedScrollAxes) {
    // Only vertical nested scrolls are accepted, so horizontal scrolling never reaches
    // onNestedPreScroll.
    return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout,
      final View child, final View target, final int dx, final int dy,
      final int[] consumed) {

    // On a direction change the running animation is cancelled and the count restarts. For
    // example, an offset of -40 followed by dy=+10 becomes 0 and then 10. The cancel fires the
    // listener set in hide or show, which may start the opposite animation.
    if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
      child.animate().cancel();
      scrollOffset = 0;
    }
    scrollOffset += dy;

    final int visible = child.getVisibility();
    // The view hides only after the accumulated downward scroll exceeds its height; a 120 px
    // footer needs an offset of 121 or more.
    if ((scrollOffset > child.getHeight()) && visible == View.VISIBLE && !hiding) {
      hide(child);
    } else if (scrollOffset < 0) {
      show(child);
    }
  }

  /**
   * Adds nothing beyond the superclass behaviour; all the logic lives in onNestedPreScroll.
   */
  @Override public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
  }

  private void hide(final View child) {
    // Set before the animation starts and cleared on end or on cancel, so hide is not retriggered
    // mid-animation.
    hiding = true;
    final ViewPropertyAnimator animator = child.animate()
        .translationY(child.getHeight())
        .setInterpolator(interpolator)
        .setDuration(300);
    animator.setListener(new Animator.AnimatorListener() {

      @Override public void onAnimationStart(final Animator animation) {
      }

      @Override public void onAnimationEnd(final Animator animation) {
        hiding = false;
      }

      @Override public void onAnimationCancel(final Animator animation) {
        hiding = false;
        // A cancelled hide falls back to showing the view, unless a show is already in progress.
        if (!showing) {
          show(child);
        }
      }

      @Override public void onAnimationRepeat(final Animator animation) {
      }
    });

    animator.start();
  }

  private void show(final View child) {
    showing = true;
    final ViewPropertyAnimator animator = child.animate()
        .translationY(0)
        .setInterpolator(interpolator)
        .setDuration(300);
    animator.setListener(new Animator.AnimatorListener() {

      @Override public void onAnimationStart(final Animator animation) {
        // Visibility is forced to VISIBLE as the slide-in begins, so a view that was made
        // invisible still reappears.
        child.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(final Animator animation) {
        showing = false;
      }

      @Override public void onAnimationCancel(final Animator animation) {
        showing = false;
        // A cancelled show falls back to hiding the view, unless a hide is already in progress.
        if (!hiding) {
          hide(child);
        }
      }

      @Override public void onAnimationRepeat(final Animator animation) {
      }
    });

    animator.start();
  }
}
