/*
 * Shows an underlined calling-tip label whose text follows the KEY_CALLING_TIP preference, which
 * defaults to on. Tapping the label while the tip is on turns the preference off, swaps the label
 * text and shows an info dialog in the container activity. The preference is read again at tap
 * time, so a label bound earlier still acts on the current value.
 */
package app.nim.message.holder;

import app.dialog.DialogFactory;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.widget.TextView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.SpanBuilderUtils;
import com.seltaza.utils.ThreadUtils;

public class CallingNoticeHolder extends BaseMessageViewHolder {

    TextView tipText;

    public CallingNoticeHolder(ViewBinder adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // The label shows hint_not_tip while the tip is on, and hint_effect once it is off.
        boolean tipOn = PrefsUtils.getBooleanPref("KEY_CALLING_TIP", true);
        SpanBuilderUtils.newBuilder("")
                .append((CharSequence) ThreadUtils.getResources().getString(tipOn ? R.string.hint_not_tip : R.string.hint_effect))
                .underline()
                .into(tipText);
        // Once the preference is false, taps do nothing, and no path here sets it back to true.
        ClickFilter_Tool.setClickFilter_Listener(tipText, view -> {
            boolean tip = PrefsUtils.getBooleanPref("KEY_CALLING_TIP", true);
            if (tip) {
                SpanBuilderUtils.newBuilder("")
                        .append((CharSequence) ThreadUtils.getResources().getString(R.string.hint_effect))
                        .underline()
                        .into(tipText);
                PrefsUtils.putBooleanPref("KEY_CALLING_TIP", false);
                DialogFactory.showInfoNotice(getAdapter().getContainer().activity, R.string.hint_calling_effect);
            }
        });
    }

    @Override
    public void inflateContentView() {
        tipText = (TextView) findViewById(R.id.tvNoTip);
    }

    @Override
    public int getContentResId() {
        return R.layout.item_calling_notice;
    }

    /**
     * Both background hooks return 0 instead of a drawable resource id.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
