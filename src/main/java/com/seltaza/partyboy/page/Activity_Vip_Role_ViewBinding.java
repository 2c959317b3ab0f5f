/*
 * Binds the back ImageView of Activity_Vip_Role by id and clears it again. The constructor looks
 * up iv_back in the given source view, which defaults to the window's decor view, and stores it on
 * the activity. unbind nulls both the stored target and the field.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Vip_Role_ViewBinding implements Unbinder {
    private Activity_Vip_Role target;

    @UiThread
    public Activity_Vip_Role_ViewBinding(Activity_Vip_Role target) {
        // Without an explicit source view, the lookup searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Vip_Role_ViewBinding(Activity_Vip_Role target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Vip_Role target = this.target;
        // A second unbind call throws because the target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
    }
}
