/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener.CustomListener), written from
 * the app's callers: binds the caller's own picker layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
