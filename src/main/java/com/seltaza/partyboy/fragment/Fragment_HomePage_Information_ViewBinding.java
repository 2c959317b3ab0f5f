/*
 * Binds and clears the fragment's nine view fields by id. The constructor looks up each view in
 * the source view and casts it to the field's type. unbind nulls the same fields, so the fragment
 * holds no view references after its view is gone.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.calviria.JustifyTextView;

public class Fragment_HomePage_Information_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null marks the bindings as cleared.
   */
  private Fragment_HomePage_Information target;

  @UiThread
  public Fragment_HomePage_Information_ViewBinding(Fragment_HomePage_Information target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error.
    target.stamp_certification = Utils.findRequiredViewAsType(source, R.id.stamp_certification, "field 'stamp_certification'", ImageView.class);
    target.tvAccountID = Utils.findRequiredViewAsType(source, R.id.tvAccountID, "field 'tvAccountID'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_emotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tv_emotion'", TextView.class);
    target.tv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'tv_character'", JustifyTextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", JustifyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_HomePage_Information target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees the cleared state.
    this.target = null;

    target.stamp_certification = null;
    target.tvAccountID = null;
    target.tv_sex = null;
    target.tv_emotion = null;
    target.tv_character = null;
    target.tv_constellation = null;
    target.tv_age = null;
    target.tv_city = null;
    target.tv_signature = null;
  }
}
