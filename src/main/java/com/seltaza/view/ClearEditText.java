/*
 * A text field that shows a clear icon at its right end when it contains text, empties itself when
 * that icon is tapped, and passes focus and text-change events to optional listeners. In initView
 * the view registers itself as its own focus listener and text watcher, so every text change and
 * focus change recomputes the icon through setClearIconVisible. That method replaces only the
 * right compound drawable. Because the view fills its own OnFocusChangeListener slot, callers
 * should use setOnFocusListener; calling setOnFocusChangeListener would replace the icon handling.
 */
package com.seltaza.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.seltaza.partyboy.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;

    private boolean clearIconEnabled;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (clearIcon == null) clearIcon = getResources().getDrawable(R.mipmap.clear_edit_box);

        // The bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds form,
        // draws each drawable with the bounds it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setIsDrawableRight_Display(true);

        setClearIconVisible(false);

        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    public boolean isClearEnabled() {
        return clearIconEnabled;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangeListener != null) textChangeListener.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textChangeListener != null) textChangeListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // Gaining focus shows the icon only if the field already has text.
            setClearIconVisible(getText().length() > 0);
            if (focusListener != null) focusListener.onFocusGained();
        } else {
            setClearIconVisible(false);
            if (focusListener != null) focusListener.onFocusLost();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon follows the text length whether or not the field has focus, so text set in code
        // on an unfocused field shows the icon.
        setClearIconVisible(s.length() > 0);
        if (textChangeListener != null) textChangeListener.onTextChanged(s, start, before, count);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Index 2 is the right drawable, so a tap is checked only while the icon is displayed.
        if (getCompoundDrawables()[2] != null) {

            // The hit zone is a tap released strictly between the right inner edge minus the icon
            // width and the right inner edge. For example, with width 600, paddingRight 20 and
            // icon width 40, it is 540 < x < 580. The vertical position is not checked.
            boolean tappedX = event.getAction() == MotionEvent.ACTION_UP && (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight()))));

            if (tappedX) {
                // Tapping an empty field fires no callback. Clearing triggers onTextChanged, which
                // hides the icon, and super still receives the event so the cursor and focus
                // behave normally.
                if (!getText().toString().equals("")) {
                    setText("");
                    if (clearListener != null) clearListener.onClear();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearIcon == null && getCompoundDrawables()[2] != null) {
            clearIcon = getCompoundDrawables()[2];
        }
        // The non-short-circuit & evaluates both sides, and the icon shows only when both are
        // true. The left, top and bottom drawables are passed back unchanged.
        Drawable x = visible & isClearEnabled() ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);


    }

    public void setIsDrawableRight_Display(boolean display) {
        clearIconEnabled = display;

    }

    /**
     * The listener fields are package-private, and a null field means no callback.
     */
    ClearListener clearListener;

    public interface ClearListener {
        void onClear();
    }

    FocusListener focusListener;

    public interface FocusListener {
        void onFocusGained();
        void onFocusLost();
    }

    TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void afterTextChanged(Editable s);
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public void setOnClearEventListener(ClearListener listener) {
        this.clearListener = listener;
    }

    public void setOnFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

}
