/*
 * Binds the Activity_CityPicker fields to views found under a root view and releases them on
 * unbind. The constructor fills the eight fields and unbind nulls the same eight.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.city_letter.SideLetterBar;
import com.seltaza.partyboy.R;
import com.seltaza.view.ClearEditText;

public class Activity_CityPicker_ViewBinding implements Unbinder {
  private Activity_CityPicker target;

  @UiThread
  public Activity_CityPicker_ViewBinding(Activity_CityPicker target) {
    // The decor view is the search root, so the layout must be inflated before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_CityPicker_ViewBinding(Activity_CityPicker target, View source) {
    this.target = target;

    // The status spacer is looked up as a plain View. When a view is missing, the error names the
    // field given in each message, such as searchBox for edit_search.
    target.party_boy_status = Utils.findRequiredView(source, R.id.party_boy_status, "field 'party_boy_status'");
    target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchBox'", ClearEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListView'", RecyclerView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", RecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlay'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_CityPicker target = this.target;
    // Only one unbind is allowed per binding: the first call clears target, and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.party_boy_status = null;
    target.iv_click_back = null;
    target.searchBox = null;
    target.mListView = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.overlay = null;
    target.emptyView = null;
  }
}
