/*
 * An EditText that tells a registered listener when Back is pressed, before the input method
 * handles the key, and does not consume the key.
 */
package com.seltaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 对EditText的返回拦截
 */

public class BackEditText extends EditText {
    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The callback fires only on ACTION_DOWN, so one press notifies once. Returning false lets the
     * input method and the system still act on Back, for example by hiding the soft keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backListener != null) {
                backListener.onBack(this);
            }
        }
        return false;
    }

    public interface BackListener {
        public void onBack(TextView tv);
    }

    private BackListener backListener;

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }
}
