/*
 * Binds the chatting page's header views, indicator and view pager into Fragment_Main_Chatting,
 * and releases them again. The constructor resolves nine ids against the source view. These
 * include divide_line, which the filter popup uses as its anchor, and magic_vp and
 * magic_indicator, which lazyLoad fills with tabs. unbind() nulls the same nine fields and can run
 * only once, since it drops its target reference on the first call. After unbind(), any code in
 * the fragment that touches these fields meets null.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Chatting_ViewBinding implements Unbinder {
	private Fragment_Main_Chatting target;

	@UiThread
	public Fragment_Main_Chatting_ViewBinding(Fragment_Main_Chatting target, View source) {
		this.target = target;

		// Each required lookup throws, naming the quoted field, if the id is missing from source
		// or the view is not of the requested class.
		target.location_chatting = Utils.findRequiredViewAsType(source, R.id.location_chatting, "field 'location_chatting'", LinearLayout.class);
		target.tv_chatting_location = Utils.findRequiredViewAsType(source, R.id.tv_chatting_location, "field 'tv_chatting_location'", TextView.class);
		target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
		target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
		target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
		target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
		// divide_line is looked up as a plain View because the fragment only uses it as a position
		// reference.
		target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
		target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
		// magic_vp must be a NoScrollViewPager, so if the layout holds a plain ViewPager at this
		// id, this cast check fails.
		target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Fragment_Main_Chatting target = this.target;
		// Throws on a second unbind(), because the first call already set target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.location_chatting = null;
		target.tv_chatting_location = null;
		target.tv_search = null;
		target.ll_location = null;
		target.iv_location = null;
		target.tv_location = null;
		target.divide_line = null;
		target.magic_indicator = null;
		target.magic_vp = null;
	}
}
