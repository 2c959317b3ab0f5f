/*
 * Binds the four view fields of Activity_Chat_Search from a root view, the window's decor view by
 * default, and clears them again on unbind. Each lookup fails if the view is missing, or for the
 * typed ones if it has the wrong type, and names the field in the error. unbind can run only once:
 * it nulls target, so a second call throws IllegalStateException.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.ClearEditText;

public class Activity_Chat_Search_ViewBinding implements Unbinder {
    private Activity_Chat_Search target;

    @UiThread
    public Activity_Chat_Search_ViewBinding(Activity_Chat_Search target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Chat_Search_ViewBinding(Activity_Chat_Search target, View source) {
        this.target = target;

        target.party_boy_status = Utils.findRequiredView(source, R.id.party_boy_status, "field 'party_boy_status'");
        target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", ClearEditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Chat_Search target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.party_boy_status = null;
        target.iv_click_back = null;
        target.edit_search = null;
        target.tv_search = null;
    }
}
