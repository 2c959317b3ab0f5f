/*
 * Shows a confirm dialog with an optional title, an optional message and up to three buttons:
 * confirm, cancel and ignore. Callers get an instance from create(), set it up through chained
 * setters, and call show() to attach it with the stored FragmentManager. The base class inflates
 * the layout from getLayoutRes() and then calls bindView, which shows or hides each part based on
 * the fields and wires the click callbacks. onSaveInstanceState and onCreate keep the text,
 * resource ids, gravity, dim, height and back-press flag in a Bundle across re-creation; the
 * listeners, fragment manager, width and tag are not saved.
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

public class DialogConfirm extends BaseDialogFragment {

    /**
     * Bundle keys for onSaveInstanceState and onCreate; each field that is saved must use the same
     * key in both methods, or it comes back as the Bundle's default (0, false or null).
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
    private static final String KEY_TITLE_GRAVITY = "confirm_title_gravity";
    private static final String KEY_MESSAGE_GRAVITY = "confirm_message_gravity";
    private static final String KEY_HOLD_BACK = "confirm_hold_back";

    /**
     * The super. prefix reads the base class defaults rather than this class's overriding getters,
     * which would return these same fields before they are set.
     */
    private float mDimAmount = super.getDimAmount();
    private boolean mIsCancelOutside = super.getCancelOutside();
    private boolean holdBackPress = false;

    private String mTitle = null;
    private String mMessage = null;
    private String mTag = super.getFragmentTag();
    /**
     * Default width comes from ScreenUtils.getFourFifthsWidth(); setWidth replaces it, and it is
     * not stored in the Bundle.
     */
    private int mWidth = ScreenUtils.getFourFifthsWidth();
    private int mHeight = super.getHeight();
    private int titleGravity = Gravity.CENTER;
    private int messageGravity = Gravity.LEFT;

    @LayoutRes
    private int mLayoutRes = R.layout.dialog_core_confirm;
    @StringRes
    private int mConfirm = R.string.btn_dialog_confirm;
    @StringRes
    private int mCancel = R.string.btn_dialog_cancel;
    @StringRes
    private int mIgnore = -1;

    /**
     * Only show() uses this manager; if create() received null, show() passes null on.
     */
    private FragmentManager mFragmentManager;
    private ClickListener mViewListener;
    private IgnoreListener mIgnoreListener;

    /**
     * Confirm and Cancel are called before the dialog dismisses itself; with no listener set, a
     * click only dismisses.
     */
    public interface ClickListener {
        void Confirm();
        void Cancel();
    }

    /**
     * Kept separate from ClickListener, so a caller using only confirm and cancel doesn't need to
     * implement Ignore.
     */
    public interface IgnoreListener {
        void Ignore();
    }

    /**
     * Stores the manager so that show() can be called later without arguments.
     */
    public static DialogConfirm create(FragmentManager fragmentManager) {
        DialogConfirm dialogfragment = new DialogConfirm();
        dialogfragment.setFragmentManager(fragmentManager);
        return dialogfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, so the theme and the no-frame style apply to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        // On re-creation, fields set by the setters are replaced with the saved values; without
        // this step a rotated dialog would return to the default layout, buttons and empty text.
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
            titleGravity = savedInstanceState.getInt(KEY_TITLE_GRAVITY);
            messageGravity = savedInstanceState.getInt(KEY_MESSAGE_GRAVITY);
            holdBackPress = savedInstanceState.getBoolean(KEY_HOLD_BACK);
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
        outState.putInt(KEY_TITLE_GRAVITY, titleGravity);
        outState.putInt(KEY_MESSAGE_GRAVITY, messageGravity);
        outState.putBoolean(KEY_HOLD_BACK, holdBackPress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because the dialog object already exists at this point; the listener is
        // attached only when setHoldBackPress(true) was called before creation or restored from
        // the Bundle.
        if (holdBackPress) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up events of the back key, so back
                    // never dismisses the dialog; every other key returns false and is handled
                    // normally.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindView(View v) {
        final TextView titleView = (TextView) v.findViewById(R.id.tv_dialog_title);
        final TextView messageView = (TextView) v.findViewById(R.id.tv_dialog_message);
        final TextView confirmView = (TextView) v.findViewById(R.id.tv_dialog_confirm);
        final TextView ignoreView = (TextView) v.findViewById(R.id.tv_dialog_ignore);
        final View lineIgoree = v.findViewById(R.id.line_dialog_ignore);
        final TextView cancelView = (TextView) v.findViewById(R.id.tv_dialog_cancel);
        final View lineCancel = v.findViewById(R.id.line_dialog_cancel);

        // A null title hides the view entirely (GONE), so it takes no space; the gravity is
        // applied only when the title is shown.
        if (mTitle != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
            titleView.setGravity(titleGravity);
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

        // setText with an int treats it as a string resource id, so any value other than -1 must
        // be a valid resource.
        if (mConfirm != -1) {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(mConfirm);
        } else {
            confirmView.setVisibility(View.GONE);
        }


        // The divider line beside cancel is shown or hidden together with the button, so no
        // divider is left behind a hidden cancel.
        if (mCancel != -1) {
            lineCancel.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(mCancel);
        } else {
            lineCancel.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }

        // With ignore present, all three buttons get their own backgrounds, whatever the confirm
        // and cancel values are.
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
            // Two buttons, for example the defaults with no ignore: confirm and cancel each get
            // their own background.
            if (mConfirm != -1 && mCancel != -1) {
                confirmView.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
                cancelView.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
            }
            // Only one of confirm or cancel, for example after onlyConfirm() sets mCancel to -1:
            // both get the single-button background, and the hidden one shows nothing.
            if (mConfirm == -1 || mCancel == -1) {
                confirmView.setBackgroundResource(R.drawable.dialog_btn_single_bg);
                cancelView.setBackgroundResource(R.drawable.dialog_btn_single_bg);
            }
        }

        // Each click runs its callback first and then dismisses, so the callback still runs while
        // the dialog is showing.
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

    public DialogConfirm setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public DialogConfirm setTag(String tag) {
        mTag = tag;
        return this;
    }

    public DialogConfirm setClickListener(ClickListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public DialogConfirm setIgnoreListener(IgnoreListener viewListener) {
        mIgnoreListener = viewListener;
        return this;
    }

    public float getDimAmount() {
        return mDimAmount;
    }

    public DialogConfirm setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }


    public DialogConfirm setHeight(int height) {
        mHeight = height;
        return this;
    }

    public DialogConfirm setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        return this;
    }

    public DialogConfirm setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    public DialogConfirm setConfirm(@StringRes int res) {
        mConfirm = res;
        return this;
    }

    public DialogConfirm setIgnore(@StringRes int res) {
        mIgnore = res;
        return this;
    }

    public DialogConfirm setCancel(@StringRes int res) {
        mCancel = res;
        return this;
    }

    public DialogConfirm setHoldBackPress(boolean holdBackPress) {
        this.holdBackPress = holdBackPress;
        return this;
    }

    /**
     * Hides cancel by setting it to the -1 sentinel; a later setCancel brings it back, because the
     * last call wins.
     */
    public DialogConfirm onlyConfirm() {
        this.mCancel = -1;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public DialogConfirm setWidth(int width) {
        mWidth = width;
        return this;
    }

    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public DialogConfirm setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DialogConfirm setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogConfirm setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    /**
     * Delegates to the base show(FragmentManager) with the manager from create() or
     * setFragmentManager; returns this so the caller can keep the instance.
     */
    public DialogConfirm show() {
        show(mFragmentManager);
        return this;
    }

    @Override
    public int getAnimationId() {
        // Open and close animation style, applied by the base class through getAnimationId().
        return R.style.scale_animation_style;
    }

}
