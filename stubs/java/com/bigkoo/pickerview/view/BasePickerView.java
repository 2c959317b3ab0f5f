/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.BasePickerView), written from the
 * app's callers: holds the picker's layout and shows it at the bottom of the Activity (or in a
 * dialog when isDialog), until dismissed.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    /** Dims the page behind the picker; a tap on it dismisses. */
    private final FrameLayout rootView;
    protected View contentView;
    private final boolean isDialog;
    private Dialog dialog;
    private boolean showing;
    private LinearLayout wheelRow;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> dismiss());
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, rootView, false);
        } else {
            contentView = new FrameLayout(context);
            contentView.setBackgroundColor(0xffffffff);
        }
        contentView.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentView, lp);
        if (customListener != null) customListener.customLayout(contentView);
    }

    /**
     * The wheel with this id name in the layout (the library's ids: year, month, day, hour, min,
     * second, options1..3); a layout without it gets a new wheel in a row at its end.
     */
    protected WheelView findWheel(String idName) {
        Resources res = context.getResources();
        int id = res.getIdentifier(idName, "id", context.getPackageName());
        View view = id != 0 ? contentView.findViewById(id) : null;
        if (view instanceof WheelView) return (WheelView) view;
        if (wheelRow == null) {
            wheelRow = new LinearLayout(context);
            wheelRow.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup parent = contentView instanceof ViewGroup ? (ViewGroup) contentView : rootView;
            parent.addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        WheelView wheel = new WheelView(context);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void show() {
        if (showing) return;
        showing = true;
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setOnDismissListener(d -> showing = false);
                dialog.setContentView(rootView);
            }
            dialog.show();
        } else {
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
