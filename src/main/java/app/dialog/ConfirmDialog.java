/*
 * Builds a configurable confirmation dialog on top of BaseDialogFragment. A caller gets one from
 * newInstance, chains setters that store text, gravity, size and behaviour in fields, then calls
 * show(), which passes the stored FragmentManager to the base show. The overridden getters hand
 * those fields back as layout, width, height, dim amount, outside-cancel flag and fragment tag.
 * bindView uses the same fields to decide which of the title, message and three buttons are
 * visible and which backgrounds they get. onSaveInstanceState and onCreate write and read the same
 * Bundle keys so that this configuration survives recreation of the fragment.
 */
package app.dialog;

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
import androidx.fragment.app.FragmentManager;

import com.seltaza.core.customdialog.BaseDialogFragment;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

/**
 * Every setter returns this, so configuration is written as one chain that ends in show().
 */
public class ConfirmDialog extends BaseDialogFragment {

    /**
     * Each key is written in onSaveInstanceState and read back in onCreate; renaming one side only
     * would make a recreated dialog lose that value.
     */
    private static final String KEY_CONFIRM_RES = "confirm_confirm_res";
    private static final String KEY_IGNORE_RES = "confirm_ignore_res";
    private static final String KEY_CANCEL_RES = "confirm_cancel_res";
    private static final String KEY_TITLE_GRAVITY = "confirm_title_gravity";
    private static final String KEY_MESSAGE_GRAVITY = "confirm_message_gravity";
    private static final String KEY_LAYOUT_RES = "confirm_layout_res";
    private static final String KEY_HEIGHT = "confirm_height";
    private static final String KEY_DIM = "confirm_dim";
    private static final String KEY_CANCEL_OUTSIDE = "confirm_cancel_outside";
    private static final String KEY_BLOCK_BACK = "confirm_block_back";
    /**
     * The title and message strings are stored under these two keys. KEY_CONTEXT_STRING holds
     * message, not tag.
     */
    private static final String KEY_TITLE_STRING = "confirm_title_string";
    private static final String KEY_CONTEXT_STRING = "confirm_context_string";
    /**
     * One listener receives both onConfirm and onCancel; when it is null, those buttons only
     * dismiss the dialog.
     */
    private ConfirmButtonListener confirmListener;
    private ConfirmIgnoreListener ignoreListener;
    /**
     * show() passes this field straight to the base show, so it has to be set through newInstance
     * or setFragmentManager before show() is called.
     */
    private FragmentManager fragmentManager;

    /**
     * These defaults call super. explicitly because the plain getters are overridden below to
     * return these very fields, which are still unset while the fields are being initialised.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.getCancelOutside();
    /**
     * Read only in onCreateView, so setBlockBack must be called before the view is created to have
     * any effect.
     */
    private boolean blockBack = false;
    private String title = null;
    private String message = null;
    /**
     * This is the value getFragmentTag() returns. It is separate from message, which is the body text.
     */
    private String tag = super.getFragmentTag();
    /**
     * Returned by getWidth() as the dialog width.
     */
    private int width = ScreenUtils.getFourFifthsWidth();
    private int height = super.getHeight();
    private int titleGravity = Gravity.CENTER;
    private int messageGravity = Gravity.LEFT;
    @StringRes
    private int confirmText = R.string.btn_dialog_confirm;
    @StringRes
    private int cancelText = R.string.btn_dialog_cancel;
    @StringRes
    private int ignoreText = -1;
    @LayoutRes
    private int layoutRes = R.layout.dialog_core_confirm;

    /**
     * onConfirm is called by the confirm button and onCancel by the cancel button.
     */
    public interface ConfirmButtonListener {
        void onConfirm();
        void onCancel();
    }
    public interface ConfirmIgnoreListener{
        void onIgnore();
    }

    /**
     * Stores the manager so that show() can later be called without arguments.
     */
    public static ConfirmDialog newInstance(FragmentManager fragmentManager){
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void bindView(View view) {
        final TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        final TextView tvContext = view.findViewById(R.id.tv_dialog_message);

        final TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        final TextView tvIgnore = view.findViewById(R.id.tv_dialog_ignore);
        final View lineIgnore = view.findViewById(R.id.line_dialog_ignore);
        final TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        final View lineCancel = view.findViewById(R.id.line_dialog_cancel);

        // A null title hides the title view entirely instead of showing empty text.
        if (this.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(this.title);
            tvTitle.setGravity(this.titleGravity);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (this.message != null) {
            tvContext.setVisibility(View.VISIBLE);
            tvContext.setText(this.message);
            tvContext.setGravity(this.messageGravity);
        } else {
            tvContext.setVisibility(View.GONE);
        }

        // Each button is shown only when its text resource is not -1; otherwise it is set to GONE.
        if (this.confirmText != -1) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(this.confirmText);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }

        if (this.cancelText != -1) {
            tvCancel.setVisibility(View.VISIBLE);
            lineCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(this.cancelText);
        } else {
            tvCancel.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }

        // Backgrounds depend on how many buttons remain. Example: with ignore at -1 and
        // hideCancel() called, cancelText is -1, so confirm and cancel both get the single-button
        // background. With all three visible, each button gets its own drawable.
        if (this.ignoreText != -1) {
            tvIgnore.setVisibility(View.VISIBLE);
            lineIgnore.setVisibility(View.VISIBLE);
            tvIgnore.setText(this.ignoreText);
            tvIgnore.setBackgroundResource(R.drawable.dialog_btn_ignore_bg);
            tvConfirm.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
            tvCancel.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
        } else {
            tvIgnore.setVisibility(View.GONE);
            lineIgnore.setVisibility(View.GONE);
            if (this.confirmText == -1 || this.cancelText == -1){
                tvConfirm.setBackgroundResource(R.drawable.dialog_btn_single_bg);
                tvCancel.setBackgroundResource(R.drawable.dialog_btn_single_bg);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
                tvCancel.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
            }
        }

        // The listener is called before dismiss(), and the dialog is dismissed even when no
        // listener is set.
        ClickFilter_Tool.setClickFilter_Listener(tvConfirm, v -> {
            if (ConfirmDialog.this.confirmListener != null) {
                ConfirmDialog.this.confirmListener.onConfirm();
            }
            ConfirmDialog.this.dismiss();
        });

        // Cancel is reported through confirmListener.onCancel rather than through a separate
        // listener.
        ClickFilter_Tool.setClickFilter_Listener(tvCancel, v -> {
            if (ConfirmDialog.this.confirmListener != null) {
                ConfirmDialog.this.confirmListener.onCancel();
            }
            ConfirmDialog.this.dismiss();
        });

        // This handler is registered even when the ignore button is hidden.
        ClickFilter_Tool.setClickFilter_Listener(tvIgnore, v -> {
            if (ConfirmDialog.this.ignoreListener != null) {
                ConfirmDialog.this.ignoreListener.onIgnore();
            }
            ConfirmDialog.this.dismiss();
        });
    }

    /**
     * Passing -1 has the same effect as hideCancel().
     */
    public ConfirmDialog setCancelText(@StringRes int cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(@StringRes int confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setHeight(int theHeight) {
        this.height = theHeight;
        return this;
    }

    /**
     * Any value other than -1 shows the ignore button and switches all three buttons to their
     * three-button backgrounds.
     */
    public ConfirmDialog setIgnoreText(@StringRes int ignoreText) {
        this.ignoreText = ignoreText;
        return this;
    }

    @Override
    public float getDimAmount() {
        return this.dimAmount;
    }

    public ConfirmDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Marks cancel hidden with the -1 sentinel. If ignore is also hidden, the confirm button gets
     * the single-button background.
     */
    public ConfirmDialog hideCancel() {
        this.cancelText = -1;
        return this;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(STYLE_NO_FRAME, R.style.CustomDialog);
        if (bundle != null) {
            this.layoutRes = bundle.getInt(KEY_LAYOUT_RES);
            this.height = bundle.getInt(KEY_HEIGHT);
            this.dimAmount = bundle.getFloat(KEY_DIM);
            this.cancelOutside = bundle.getBoolean(KEY_CANCEL_OUTSIDE);
            this.blockBack = bundle.getBoolean(KEY_BLOCK_BACK);
            this.confirmText = bundle.getInt(KEY_CONFIRM_RES);
            this.ignoreText = bundle.getInt(KEY_IGNORE_RES);
            this.cancelText = bundle.getInt(KEY_CANCEL_RES);
            this.title = bundle.getString(KEY_TITLE_STRING);
            this.message = bundle.getString(KEY_CONTEXT_STRING);
            this.titleGravity = bundle.getInt(KEY_TITLE_GRAVITY);
            this.messageGravity = bundle.getInt(KEY_MESSAGE_GRAVITY);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.blockBack) {
            // Consume the back key so it cannot dismiss the dialog
            this.getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // Returning true consumes only the back key; every other key returns false and
                // keeps its normal handling.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        bundle.putInt(KEY_LAYOUT_RES, this.layoutRes);
        bundle.putInt(KEY_HEIGHT, this.height);
        bundle.putFloat(KEY_DIM, this.dimAmount);
        bundle.putBoolean(KEY_CANCEL_OUTSIDE, this.cancelOutside);
        bundle.putBoolean(KEY_BLOCK_BACK, this.blockBack);
        bundle.putInt(KEY_CONFIRM_RES, this.confirmText);
        bundle.putInt(KEY_IGNORE_RES, this.ignoreText);
        bundle.putInt(KEY_CANCEL_RES, this.cancelText);
        bundle.putString(KEY_TITLE_STRING, this.title);
        bundle.putString(KEY_CONTEXT_STRING, this.message);
        bundle.putInt(KEY_TITLE_GRAVITY, this.titleGravity);
        bundle.putInt(KEY_MESSAGE_GRAVITY, this.messageGravity);
        super.onSaveInstanceState(bundle);
    }

    public ConfirmDialog show() {
        show(fragmentManager);
        return this;
    }

    // DialogFactory 调用的名字: hideCancelButton() 即 hideCancel()
    public ConfirmDialog hideCancelButton() {
        return hideCancel();
    }

    @Override
    public boolean getCancelOutside() {
        return this.cancelOutside;
    }

    public ConfirmDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    @Override
    public String getFragmentTag() {
        return this.tag;
    }

    public ConfirmDialog setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ConfirmDialog setTag(final String tag) {
        this.tag = tag;
        return this;
    }

    public ConfirmDialog setWidth(final int width) {
        this.width = width;
        return this;
    }

    /**
     * Only takes effect if called before onCreateView runs.
     */
    public ConfirmDialog setBlockBack(final boolean blockBack) {
        this.blockBack = blockBack;
        return this;
    }

    public ConfirmDialog setTitle(final String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setConfirmListener(final ConfirmButtonListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
        return this;
    }

    public ConfirmDialog setIgnoreListener(final ConfirmIgnoreListener ignoreClickListener) {
        this.ignoreListener = ignoreClickListener;
        return this;
    }

    public ConfirmDialog setDimAmount(final float dim) {
        this.dimAmount = dim;
        return this;
    }

    /**
     * Passing null makes bindView hide the message view.
     */
    public ConfirmDialog setMessage(final String context) {
        this.message = context;
        return this;
    }

    public ConfirmDialog setCancelOutside(final boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @Override
    public int getAnimationId() {
        return R.style.scale_animation_style;
    }
}
