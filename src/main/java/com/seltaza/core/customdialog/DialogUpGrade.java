/*
 * Shows an upgrade prompt built the same way as the confirm dialog, with its own layout, a title
 * view with a different id, and a default width from ScreenUtils.getSevenTenthsWidth(). create()
 * stores a FragmentManager, chained setters fill the fields, and show() attaches the fragment; the
 * base class then inflates getLayoutRes() and calls bindView. bindView shows or hides the title,
 * message and up to three buttons and routes clicks to ClickListener or IgnoreListener before
 * dismissing. Text, resource ids, message gravity, dim, height and the back-press flag go through
 * a Bundle across re-creation; the title has no gravity setting, and listeners are not saved.
 */
package com.seltaza.core.customdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;

public class DialogUpGrade extends BaseDialogFragment {

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate; both methods must use the
     * same key for a field, or it is restored as the Bundle default.
     */
    private static final String KEY_LAYOUT_RES = "confirm_layout_res";
    private static final String KEY_CANCEL_OUTSIDE = "confirm_cancel_outside";
    private static final String KEY_DIM = "confirm_dim";
    private static final String KEY_HEIGHT = "confirm_height";
    private static final String KEY_CONTEXT_STRING = "confirm_context_string";
    private static final String KEY_TITLE_STRING = "confirm_title_string";
    private static final String KEY_POSITIVE_RES = "confirm_confirm_res";
    private static final String KEY_IGNORE_RES = "confirm_ignore_res";
    private static final String KEY_NEGATIVE_RES = "confirm_cancel_res";
    private static final String KEY_MESSAGE_GRAVITY = "confirm_message_gravity";
    private static final String KEY_HOLD_BACK_PRESS = "confirm_hold_back_press";

    /**
     * super. reads the base class defaults instead of the overriding getters below, which return
     * these very fields.
     */
    private float mDimAmount = super.getDimAmount();
    private boolean mIsCancelOutside = super.getCancelOutside();
    private boolean holdBackPress = false;

    private String mTitle = null;
    private String mMessage = null;
    private String mTag = super.getFragmentTag();
    /**
     * Width is not saved in the Bundle, so after re-creation it returns to this default even if
     * setWidth changed it.
     */
    private int mWidth = ScreenUtils.getSevenTenthsWidth();
    private int mHeight = super.getHeight();
    private int messageGravity = Gravity.LEFT;

    @LayoutRes
    private int mLayoutRes = R.layout.dialog_core_upgrade;
    @StringRes
    private int mConfirm = R.string.btn_dialog_confirm;
    @StringRes
    private int mCancel = R.string.btn_dialog_cancel;
    /**
     * -1 means no ignore button; the same sentinel on mConfirm or mCancel hides that button in
     * bindView.
     */
    @StringRes
    private int mIgnore = -1;

    /**
     * Used only by show(); a null manager given to create() is passed on unchanged.
     */
    private FragmentManager mFragmentManager;
    private ClickListener mViewListener;
    private IgnoreListener mIgnoreListener;

    /**
     * Called before dismissal on a confirm or cancel click; with no listener set, clicks only
     * dismiss.
     */
    public interface ClickListener {
        void Confirm();
        void Cancel();
    }

    /**
     * Called only from the ignore button, which is visible only after setIgnore with a value other
     * than -1.
     */
    public interface IgnoreListener {
        void Ignore();
    }

    /**
     * Builds the fragment and stores the manager for the no-argument show().
     */
    public static DialogUpGrade create(FragmentManager fragmentManager) {
        DialogUpGrade dialogfragment = new DialogUpGrade ();
        dialogfragment.setFragmentManager(fragmentManager);
        return dialogfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before the dialog is created for the theme and no-frame style to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        // Restores every saved field over the defaults; a null Bundle means first creation, so the
        // values from the setters stay.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mConfirm = savedInstanceState.getInt(KEY_POSITIVE_RES);
            mIgnore = savedInstanceState.getInt(KEY_IGNORE_RES);
            mCancel = savedInstanceState.getInt(KEY_NEGATIVE_RES);
            mTitle = savedInstanceState.getString(KEY_TITLE_STRING);
            mMessage = savedInstanceState.getString(KEY_CONTEXT_STRING);
            messageGravity = savedInstanceState.getInt(KEY_MESSAGE_GRAVITY);
            holdBackPress = savedInstanceState.getBoolean(KEY_HOLD_BACK_PRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putInt(KEY_POSITIVE_RES, mConfirm);
        outState.putInt(KEY_IGNORE_RES, mIgnore);
        outState.putInt(KEY_NEGATIVE_RES, mCancel);
        outState.putString(KEY_TITLE_STRING, mTitle);
        outState.putString(KEY_CONTEXT_STRING, mMessage);
        outState.putInt(KEY_MESSAGE_GRAVITY, messageGravity);
        outState.putBoolean(KEY_HOLD_BACK_PRESS, holdBackPress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key listener goes on the dialog that already exists at this point; it is attached
        // only when the flag is true, from a setter or from the Bundle.
        if (holdBackPress) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // True consumes both down and up events of the back key, so back cannot close
                    // the prompt; other keys return false and are handled normally.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindView(View v) {
        final TextView titleView = (TextView) v.findViewById(R.id.upgrade_title);
        final TextView messageView = (TextView) v.findViewById(R.id.tv_dialog_message);
        final TextView confirmView = (TextView) v.findViewById(R.id.tv_dialog_confirm);
        final TextView ignoreView = (TextView) v.findViewById(R.id.tv_dialog_ignore);
        final View lineIgoree = v.findViewById(R.id.line_dialog_ignore);
        final TextView cancelView = (TextView) v.findViewById(R.id.tv_dialog_cancel);
        final View lineCancel = v.findViewById(R.id.line_dialog_cancel);

        // Unlike the message, the title keeps the gravity from the layout, because this class has
        // no title gravity setting.
        if (mTitle != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (mMessage != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
            messageView.setGravity(messageGravity);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // A value other than -1 is passed to setText(int) as a string resource id and must be a
        // valid resource.
        if (mConfirm != -1) {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(mConfirm);
        } else {
            confirmView.setVisibility(View.GONE);
        }


        // The cancel divider follows the cancel button, so hiding cancel also removes its
        // separator.
        if (mCancel != -1) {
            lineCancel.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(mCancel);
        } else {
            lineCancel.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }

        // Three-button case: ignore, confirm and cancel each get their own background.
        if (mIgnore != -1) {
            lineIgoree.setVisibility(View.VISIBLE);
            ignoreView.setVisibility(View.VISIBLE);
            ignoreView.setText(mIgnore);
            ignoreView.setBackgroundResource(R.drawable.dialog_btn_ignore_bg);
            confirmView.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
            cancelView.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
        } else {
            lineIgoree.setVisibility(View.GONE);
            ignoreView.setVisibility(View.GONE);
            // Default case with no ignore: confirm and cancel both visible, each with its own
            // background.
            if (mConfirm != -1 && mCancel != -1) {
                confirmView.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
                cancelView.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
            }
            // One button, for example after onlyConfirm(): mCancel is -1, so the visible confirm
            // gets the single-button background; the same drawable on the hidden cancel has no
            // effect.
            if (mConfirm == -1 || mCancel == -1) {
                confirmView.setBackgroundResource(R.drawable.dialog_btn_single_bg);
                cancelView.setBackgroundResource(R.drawable.dialog_btn_single_bg);
            }
        }

        // The callback runs first and dismiss() second, so the listener sees the dialog still
        // attached.
        ClickFilter_Tool.setClickFilter_Listener(confirmView, clickedView -> {
            if (mViewListener != null) {
                mViewListener.Confirm();
            }
            dismiss();
        });

        ClickFilter_Tool.setClickFilter_Listener(cancelView, clickedView -> {
            if (mViewListener != null) {
                mViewListener.Cancel();
            }
            dismiss();
        });

        ClickFilter_Tool.setClickFilter_Listener(ignoreView, clickedView -> {
            if (mIgnoreListener != null) {
                mIgnoreListener.Ignore();
            }
            dismiss();
        });
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    public DialogUpGrade setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public DialogUpGrade setTag(String tag) {
        mTag = tag;
        return this;
    }

    public DialogUpGrade setClickListener(ClickListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public DialogUpGrade setIgnoreListener(IgnoreListener viewListener) {
        mIgnoreListener = viewListener;
        return this;
    }

    public float getDimAmount() {
        return mDimAmount;
    }

    public DialogUpGrade setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }


    public DialogUpGrade setHeight(int height) {
        mHeight = height;
        return this;
    }

    public DialogUpGrade setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    public DialogUpGrade setConfirm(@StringRes int res) {
        mConfirm = res;
        return this;
    }

    public DialogUpGrade setIgnore(@StringRes int res) {
        mIgnore = res;
        return this;
    }

    public DialogUpGrade setCancel(@StringRes int res) {
        mCancel = res;
        return this;
    }

    public DialogUpGrade setHoldBackPress(boolean holdBackPress) {
        this.holdBackPress = holdBackPress;
        return this;
    }

    /**
     * Sets cancel to -1 so bindView hides it and its divider; a later setCancel call overrides
     * this.
     */
    public DialogUpGrade onlyConfirm() {
        this.mCancel = -1;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public DialogUpGrade setWidth(int width) {
        mWidth = width;
        return this;
    }

    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public DialogUpGrade setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DialogUpGrade setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogUpGrade setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    /**
     * Uses the manager from create() or setFragmentManager, and returns this so calls can be
     * chained.
     */
    public DialogUpGrade show() {
        show(mFragmentManager);
        return this;
    }

    @Override
    public int getAnimationId() {
        // Same scale animation style as the confirm dialog, read by the base class through
        // getAnimationId().
        return R.style.scale_animation_style;
    }

}
