/*
 * Binds the views of an Activity_Chatting_Over screen to its fields and clears them again. The
 * constructor looks up each id under a source view and writes the result into the target's fields.
 * unbind nulls the same fields, so the two must run in that order, and unbind may run only once
 * per binding.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.example.xlhratingbar_lib.XLHRatingBar;

import org.raphets.roundimageview.RoundImageView;

public class Activity_Chatting_Over_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which both clears it and uses it as the sign that the bindings still
   * exist.
   */
  private Activity_Chatting_Over target;

  @UiThread
  public Activity_Chatting_Over_ViewBinding(Activity_Chatting_Over target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Chatting_Over_ViewBinding(Activity_Chatting_Over target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent under source or the
    // view found has another type.
    target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
    target.iv_user_cover = Utils.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'iv_user_cover'", ImageView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", RoundImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    // These two are kept as plain View, so no type check is made for them.
    target.chatting_over_time = Utils.findRequiredView(source, R.id.chatting_over_time, "field 'chatting_over_time'");
    target.chatting_over_recharge = Utils.findRequiredView(source, R.id.chatting_over_recharge, "field 'chatting_over_recharge'");
    target.ll_over_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_over_evaluate, "field 'll_over_evaluate'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.btn_attention_over = Utils.findRequiredViewAsType(source, R.id.btn_attention_over, "field 'btn_attention_over'", Button.class);
    target.btn_back_home = Utils.findRequiredViewAsType(source, R.id.btn_back_home, "field 'btn_back_home'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Chatting_Over target = this.target;
    // A second unbind fails here, since the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_report = null;
    target.iv_user_cover = null;
    target.iv_user_photo = null;
    target.iv_sex = null;
    target.tv_nickname = null;
    target.chatting_over_time = null;
    target.chatting_over_recharge = null;
    target.ll_over_evaluate = null;
    target.ratingBar = null;
    target.btn_attention_over = null;
    target.btn_back_home = null;
  }
}
