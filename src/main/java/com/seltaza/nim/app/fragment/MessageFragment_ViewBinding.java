/*
 * Fills five view fields of the chat fragment from the inflated layout, checking each view's
 * presence and type. The constructor and unbind form a pair, and the kept fragment reference is
 * what lets unbind detect a second call.
 */
package com.seltaza.nim.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.MovingViewGroup;

/**
 * Binds the chat fragment's view fields by id. unbind nulls them again, so code that runs after
 * unbind must not rely on them.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null here as its already-cleared
   * marker.
   */
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from source or the view has another
    // class; the quoted field name goes into that error.
    target.container_attention = Utils.findRequiredViewAsType(source, R.id.container_attention, "field 'container_attention'", RelativeLayout.class);
    target.layMoving = Utils.findRequiredViewAsType(source, R.id.layMoving, "field 'layMoving'", MovingViewGroup.class);
    target.ivFloatingClose = Utils.findRequiredViewAsType(source, R.id.ivFloatingClose, "field 'ivFloatingClose'", ImageView.class);
    target.ivFloatingVip = Utils.findRequiredViewAsType(source, R.id.ivFloatingVip, "field 'ivFloatingVip'", ImageView.class);
    target.tv_add_attention = Utils.findRequiredViewAsType(source, R.id.tv_add_attention, "field 'tv_add_attention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_attention = null;
    target.layMoving = null;
    target.ivFloatingClose = null;
    target.ivFloatingVip = null;
    target.tv_add_attention = null;
  }
}
