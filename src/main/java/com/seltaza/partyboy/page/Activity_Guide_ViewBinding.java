/*
 * Binds the guide activity's three view fields from its decor view or from a given root view,
 * failing if a required id is missing or has the wrong type. unbind nulls those fields and the
 * stored target, so calling unbind a second time throws IllegalStateException.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Guide_ViewBinding implements Unbinder {
    private Activity_Guide target;

    @UiThread
    public Activity_Guide_ViewBinding(Activity_Guide target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Guide_ViewBinding(Activity_Guide target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.guidePagers, "field 'viewPager'", ViewPager.class);
        target.viewPoints = Utils.findRequiredViewAsType(source, R.id.viewPoints, "field 'viewPoints'", ViewGroup.class);
        target.cursorPoints = Utils.findRequiredViewAsType(source, R.id.cursorPoints, "field 'cursorPoints'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Guide target = this.target;
        // The target is cleared before the fields, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewPoints = null;
        target.cursorPoints = null;
    }
}
