/*
 * Sets the gallery fragment's seven view fields to the views found by id under a given root, and
 * clears them again. The constructor fills each field with Utils.findRequiredViewAsType, and
 * unbind sets them to null and drops its reference to the fragment.
 */
package com.telvebex.wq.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Fragment_WX_PhotoGallery_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then marks this binding as used up.
     */
    private Fragment_WX_PhotoGallery target;

    @UiThread
    public Fragment_WX_PhotoGallery_ViewBinding(Fragment_WX_PhotoGallery target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, so the layout and
        // the field types must stay in step.
        target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
        target.multiply_choose = Utils.findRequiredViewAsType(source, R.id.multiply_choose, "field 'multiply_choose'", RelativeLayout.class);
        target.tv_wx_preview = Utils.findRequiredViewAsType(source, R.id.tv_wx_preview, "field 'tv_wx_preview'", TextView.class);
        target.tv_wx_complete = Utils.findRequiredViewAsType(source, R.id.tv_wx_complete, "field 'tv_wx_complete'", TextView.class);
        target.pop_widows = Utils.findRequiredViewAsType(source, R.id.pop_widows, "field 'pop_widows'", FrameLayout.class);
        target.frame_page = Utils.findRequiredViewAsType(source, R.id.frame_page, "field 'frame_page'", FrameLayout.class);
        target.folder_recycler = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'folder_recycler'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Fragment_WX_PhotoGallery target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_recycler = null;
        target.multiply_choose = null;
        target.tv_wx_preview = null;
        target.tv_wx_complete = null;
        target.pop_widows = null;
        target.frame_page = null;
        target.folder_recycler = null;
    }
}
