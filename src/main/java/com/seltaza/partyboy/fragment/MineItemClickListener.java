/*
 * Handles taps in a DialogBottom list for Fragment_Main_Mine and picks the action from the string
 * resource id of the tapped Bean_DialogBottom. One entry copies the fragment's roomId, another
 * calls navigateToHomePage, and any other id or a cancel does nothing.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;

import com.seltaza.core.customdialog.DialogBottom;
import com.chad.library.adapter.base.BaseQuickAdapter;

class MineItemClickListener implements DialogBottom.ClickListener {
    final Fragment_Main_Mine mine;

    MineItemClickListener(Fragment_Main_Mine mine) {
        this.mine = mine;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (((Bean_DialogBottom) adapter.getItem(position)).getResId()) {
            case R.string.dialog_copy_ID: {
                // An empty roomId skips both the copy and the toast.
                if (!AppUtils.isEmpty(mine.roomId)) {
                    AppUtils.copyToClipboard(mine.getContext(), mine.roomId);
                    // The success toast is posted 1000 ms after the clipboard write.
                    ThreadUtils.postDelayed(() -> {
                        AppUtils.showToastRes(R.string.ID_copy_success);
                    }, 1000L);
                }
                break;
            }
            case R.string.dialog_homepage: {
                mine.navigateToHomePage();
                break;
            }
        }
    }

    @Override
    public void Cancel() {
    }
}
