/*
 * Detects the soft keyboard by watching global layout passes on a view. Each pass compares the
 * root view's height with the visible window frame. A gap over 100 pixels counts as shown, and one
 * under 100 counts as hidden. Listeners are notified only on a change, tracked in keyboardVisible.
 */
package com.seltaza.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private final View view;

    private boolean keyboardVisible;

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();

    public KeyboardVisibilityObserver(View view) {
        this(view, false);
    }

    /**
     * Registers itself on the view's tree observer right away. keyboardVisible sets the starting
     * state, so the first transition reported is measured from it.
     */
    public KeyboardVisibilityObserver(View view, boolean keyboardVisible) {
        this.view = view;
        this.keyboardVisible = keyboardVisible;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        view.getWindowVisibleDisplayFrame(r);

        // A root of 2000 px with a visible frame of 1200 px gives 800, which is read as a
        // keyboard.
        int height = view.getRootView().getHeight() - (r.bottom - r.top);
        // If more than 100 pixels, it's probably a keyboard
        if (!keyboardVisible && height > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(height);
        } else if (keyboardVisible && height < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    private void notifyKeyboardShown(int height) {
        // Null entries in the list are skipped.
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

}
