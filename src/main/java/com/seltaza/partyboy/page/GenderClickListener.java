/*
 * Bottom-dialog listener for choosing a gender on Activity_Perfect_Profile. It stores the choice
 * on the activity as 0 for female and 1 for male, then updates the gender label. Cancel does
 * nothing.
 */
package com.seltaza.partyboy.page;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.core.customdialog.DialogBottom;

import android.view.View;

import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;

class GenderClickListener implements DialogBottom.ClickListener {
    final Activity_Perfect_Profile profile;

    GenderClickListener(Activity_Perfect_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bean_DialogBottom item = (Bean_DialogBottom) adapter.getItem(position);
        // The chosen item is matched by its string resource id. An item that matches neither case
        // leaves gender unchanged, but its text is still shown below.
        switch (item.getResId()) {
            case R.string.dialog_female:
                profile.gender = 0;
                break;
            case R.string.dialog_male:
                profile.gender = 1;
                break;
        }
        // The label is set from the item's resource id whichever branch ran.
        profile.setSexText(item.getResId());
    }

    @Override
    public void Cancel() {
    }
}
