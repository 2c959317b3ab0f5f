/*
 * Binds the three view fields of Fragment_Search_History, search_bar, tv_clear and labels, by id
 * and class, and nulls them again in unbind. The constructor fails if any id is missing or of the
 * wrong class, and a second unbind throws.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.donkingliang.labels.LabelsView;

public class Fragment_Search_History_ViewBinding implements Unbinder {
  private Fragment_Search_History target;

  @UiThread
  public Fragment_Search_History_ViewBinding(Fragment_Search_History target, View source) {
    this.target = target;

    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", RelativeLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Search_History target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor.
    target.search_bar = null;
    target.tv_clear = null;
    target.labels = null;
  }
}
