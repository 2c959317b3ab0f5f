/*
 * Binds the preview fragment's six views: the constructor looks up each required view by id,
 * checks its type and assigns it to the matching fragment field. unbind clears this link and every
 * field. Clearing the target first makes a second unbind throw.
 */
package com.telvebex.wq.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.BounceBackViewPager;

public class Fragment_WX_ImagePreview_ViewBinding implements Unbinder {
    private Fragment_WX_ImagePreview target;

    @UiThread
    public Fragment_WX_ImagePreview_ViewBinding(Fragment_WX_ImagePreview target, View view) {
        this.target = target;
        // The ButterKnife lookup throws if the view is missing or has another type, and the field
        // name in the message identifies which one.
        target.wx_pager = Utils.findRequiredViewAsType(view, R.id.wx_pager, "field 'wx_pager'", BounceBackViewPager.class);
        target.mPreviewDelete = Utils.findRequiredViewAsType(view, R.id.tv_preview_delete, "field 'mPreviewDelete'", TextView.class);
        target.mPreviewComplete = Utils.findRequiredViewAsType(view, R.id.tv_preview_complete, "field 'mPreviewComplete'", TextView.class);
        target.ll_points = Utils.findRequiredViewAsType(view, R.id.ll_points, "field 'll_points'", RelativeLayout.class);
        target.viewPoints = Utils.findRequiredViewAsType(view, R.id.viewPoints, "field 'viewPoints'", LinearLayout.class);
        target.cursorPoints = Utils.findRequiredViewAsType(view, R.id.cursorPoints, "field 'cursorPoints'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        Fragment_WX_ImagePreview target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields, so any later unbind hits the guard above.
        this.target = null;
        // With the fields set to null, the fragment's own null checks in buildPoints and
        // setCompleteState treat it as unbound.
        target.wx_pager = null;
        target.mPreviewDelete = null;
        target.mPreviewComplete = null;
        target.ll_points = null;
        target.viewPoints = null;
        target.cursorPoints = null;
    }
}
