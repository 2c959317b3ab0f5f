/*
 * Builds an upgrade prompt dialog on top of BaseDialogFragment. A caller creates it with
 * newInstance, chains setters that store title, message, button texts and window settings in
 * fields, then calls show() with the stored FragmentManager. The overridden getters return those
 * fields as layout, size, dim amount, outside-cancel flag and tag. bindView uses them to show or
 * hide the title, message and up to three buttons and to choose button backgrounds. Compared with
 * ConfirmDialog, it uses the dialog_core_upgrade layout, finds the title under upgrade_title,
 * never sets the title's gravity and defaults to a different width.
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

public class UpgradeDialog extends BaseDialogFragment {

    /**
     * onSaveInstanceState writes and onCreate reads each of these keys; both sides must use the
     * same key string.
     */
    private static final String KEY_CONFIRM_RES = "confirm_confirm_res";
    private static final String KEY_IGNORE_RES = "confirm_ignore_res";
    private static final String KEY_CANCEL_RES = "confirm_cancel_res";
    private static final String KEY_MESSAGE_GRAVITY = "confirm_message_gravity";
    private static final String KEY_LAYOUT_RES = "confirm_layout_res";
    private static final String KEY_HEIGHT = "confirm_height";
    private static final String KEY_DIM = "confirm_dim";
    private static final String KEY_CANCEL_OUTSIDE = "confirm_cancel_outside";
    private static final String KEY_TITLE_STRING = "confirm_title_string";
    private static final String KEY_CONTEXT_STRING = "confirm_context_string";
    private static final String KEY_BLOCK_BACK = "confirm_block_back";
    /**
     * Receives onConfirm and onCancel; when it is null, those two buttons just dismiss.
     */
    private ConfirmButtonListener confirmListener;
    /**
     * Called only from the ignore button; when it is null, that button just dismisses.
     */
    private ConfirmIgnoreListener ignoreListener;
    /**
     * Used only by show(), so it must be set before show() is called.
     */
    private FragmentManager fragmentManager;

    /**
     * super. is used because getDimAmount, getCancelOutside, getFragmentTag and getHeight are
     * overridden to return these fields, which are still empty while initialisation runs.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.getCancelOutside();
    /**
     * Checked in onCreateView, so it has to be set before the view is built.
     */
    private boolean blockBack = false;
    private String title = null;
    private String message = null;
    private String tag = super.getFragmentTag();
    /**
     * Returned by getWidth() as the dialog width.
     */
    private int width = ScreenUtils.getSevenTenthsWidth();
    private int height = super.getHeight();
    /**
     * Applied only to the message view; the title keeps whatever gravity the layout gives it.
     */
    private int messageGravity = Gravity.LEFT;
    @StringRes
    private int confirmText = R.string.btn_dialog_confirm;
    @StringRes
    private int cancelText = R.string.btn_dialog_cancel;
    @StringRes
    private int ignoreText = -1;
    @LayoutRes
    private int layoutRes = R.layout.dialog_core_upgrade;

    /**
     * One implementation handles both the confirm and the cancel button.
     */
    public interface ConfirmButtonListener {
        void onConfirm();

        void onCancel();
    }

    public interface ConfirmIgnoreListener {
        void onIgnore();
    }

    /**
     * Stores the manager so that the no-argument show() can use it.
     */
    public static UpgradeDialog newInstance(FragmentManager fragmentManager) {
        UpgradeDialog dialog = new UpgradeDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void bindView(View view) {
        // The title is found under upgrade_title, while the message and buttons use the shared
        // tv_dialog ids.
        final TextView tvTitle = view.findViewById(R.id.upgrade_title);
        final TextView tvContext = view.findViewById(R.id.tv_dialog_message);

        final TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        final TextView tvIgnore = view.findViewById(R.id.tv_dialog_ignore);
        final View lineIgnore = view.findViewById(R.id.line_dialog_ignore);
        final TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        final View lineCancel = view.findViewById(R.id.line_dialog_cancel);

        // A null title hides the title view; otherwise the text is set with no gravity change.
        if (this.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(this.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // A null message hides the message view; otherwise both the text and messageGravity are
        // applied.
        if (this.message != null) {
            tvContext.setVisibility(View.VISIBLE);
            tvContext.setText(this.message);
            tvContext.setGravity(this.messageGravity);
        } else {
            tvContext.setVisibility(View.GONE);
        }

        if (this.confirmText != -1) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(this.confirmText);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }

        // When cancel is hidden, its divider is hidden too, so no stray line remains.
        if (this.cancelText != -1) {
            tvCancel.setVisibility(View.VISIBLE);
            lineCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(this.cancelText);
        } else {
            tvCancel.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }

        // With ignore visible, all three buttons get their own drawables. Example: ignoreText at
        // -1 and confirmText at -1 leaves cancel alone with the single-button background.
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
            if (this.confirmText == -1 || this.cancelText == -1) {
                tvConfirm.setBackgroundResource(R.drawable.dialog_btn_single_bg);
                tvCancel.setBackgroundResource(R.drawable.dialog_btn_single_bg);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.dialog_btn_confirm_bg);
                tvCancel.setBackgroundResource(R.drawable.dialog_btn_cancel_bg);
            }
        }

        // The callback runs before dismiss(), and the dialog closes whether or not a listener
        // exists.
        ClickFilter_Tool.setClickFilter_Listener(tvConfirm, v -> {
            if (UpgradeDialog.this.confirmListener != null) {
                UpgradeDialog.this.confirmListener.onConfirm();
            }
            UpgradeDialog.this.dismiss();
        });

        // The cancel click goes to confirmListener.onCancel, not to a separate cancel listener.
        ClickFilter_Tool.setClickFilter_Listener(tvCancel, v -> {
            if (UpgradeDialog.this.confirmListener != null) {
                UpgradeDialog.this.confirmListener.onCancel();
            }
            UpgradeDialog.this.dismiss();
        });

        // This handler is attached even when the ignore button is GONE.
        ClickFilter_Tool.setClickFilter_Listener(tvIgnore, v -> {
            if (UpgradeDialog.this.ignoreListener != null) {
                UpgradeDialog.this.ignoreListener.onIgnore();
            }
            UpgradeDialog.this.dismiss();
        });
    }

    /**
     * -1 hides the cancel button, the same as hideCancel().
     */
    public UpgradeDialog setCancelText(@StringRes int cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public UpgradeDialog setConfirmText(@StringRes int confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public UpgradeDialog setHeight(int theHeight) {
        this.height = theHeight;
        return this;
    }

    /**
     * Any value other than -1 shows the ignore button and changes the background choice for all
     * three buttons.
     */
    public UpgradeDialog setIgnoreText(@StringRes int ignoreText) {
        this.ignoreText = ignoreText;
        return this;
    }

    @Override
    public float getDimAmount() {
        return this.dimAmount;
    }

    /**
     * Only affects the value that getWidth() returns.
     */
    public UpgradeDialog setWidth(final int width) {
        this.width = width;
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
     * Sets the -1 sentinel so that bindView hides the cancel button and its divider.
     */
    public UpgradeDialog hideCancel() {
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
            this.confirmText = bundle.getInt(KEY_CONFIRM_RES);
            this.ignoreText = bundle.getInt(KEY_IGNORE_RES);
            this.cancelText = bundle.getInt(KEY_CANCEL_RES);
            this.title = bundle.getString(KEY_TITLE_STRING);
            this.message = bundle.getString(KEY_CONTEXT_STRING);
            this.messageGravity = bundle.getInt(KEY_MESSAGE_GRAVITY);
            this.blockBack = bundle.getBoolean(KEY_BLOCK_BACK);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.blockBack) {
            // Consume the back key so it cannot dismiss the dialog
            this.getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // Only the back key is consumed; other keys return false and are handled as usual.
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
        bundle.putInt(KEY_CONFIRM_RES, this.confirmText);
        bundle.putInt(KEY_IGNORE_RES, this.ignoreText);
        bundle.putInt(KEY_CANCEL_RES, this.cancelText);
        bundle.putString(KEY_TITLE_STRING, this.title);
        bundle.putString(KEY_CONTEXT_STRING, this.message);
        bundle.putInt(KEY_MESSAGE_GRAVITY, this.messageGravity);
        bundle.putBoolean(KEY_BLOCK_BACK, this.blockBack);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Uses the manager stored by newInstance or setFragmentManager.
     */
    public UpgradeDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public boolean getCancelOutside() {
        return this.cancelOutside;
    }

    public UpgradeDialog setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    /**
     * Returns tag, which defaults to the base tag name unless setTag changed it.
     */
    @Override
    public String getFragmentTag() {
        return this.tag;
    }

    public UpgradeDialog setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public UpgradeDialog setTag(final String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Has an effect only when called before onCreateView.
     */
    public UpgradeDialog setBlockBack(final boolean blockBack) {
        this.blockBack = blockBack;
        return this;
    }

    public UpgradeDialog setTitle(final String title) {
        this.title = title;
        return this;
    }

    public UpgradeDialog setConfirmListener(final ConfirmButtonListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
        return this;
    }

    public UpgradeDialog setIgnoreListener(final ConfirmIgnoreListener ignoreClickListener) {
        this.ignoreListener = ignoreClickListener;
        return this;
    }

    public UpgradeDialog setDimAmount(final float dim) {
        this.dimAmount = dim;
        return this;
    }

    /**
     * Passing null makes bindView hide the message view.
     */
    public UpgradeDialog setMessage(final String context) {
        this.message = context;
        return this;
    }

    /**
     * getCancelOutside() returns this value to the base class.
     */
    public UpgradeDialog setCancelOutside(final boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @Override
    public int getAnimationId() {
        return R.style.scale_animation_style;
    }
}
