/*
 * Base for input-panel actions that choose images from the gallery. onClick opens the picker in
 * single or multi mode. onActivityResult handles only the picker's request code and routes the
 * result through NimTools.onPickImageActivityResult, whose callback passes each delivered file to
 * the subclass's onPicked.
 */
package com.seltaza.nim.app.session.action;

import android.content.Intent;

import com.seltaza.debug.Console;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimTools;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.utils.PageTools;
import com.telvebex.wq.photo.widget.PickConfig;

import java.io.File;

public abstract class PickImageAction extends BaseAction {

    /**
     * Set once by the constructor; it decides which picker mode onClick opens.
     */
    private boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick(NimChattingInfo mainInfo) {
        showSelector(multiSelect);
    }

    /**
     * Multi mode allows up to 9 images. Single mode passes -1 and a trailing false to the other
     * pickPhoto overload.
     */
    protected void showSelector(boolean multiSelect) {
        if (multiSelect) {
            PageTools.pickPhoto(getActivity(), PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, 9);
        } else {
            PageTools.pickPhoto(getActivity(), PickConfig.MODE_SINGLE_PICK, PickConfig.FIXED_ORIGINAL, -1, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; if the data intent is null, the helper shows the picker error
        // toast.
        if (requestCode == PickConfig.PICK_REQUEST_CODE) {
            Console.println_default("RequestCode.PICK_IMAGE -> onActivityResult");
            NimTools.onPickImageActivityResult(getActivity(), data, (file, sendOriginalImage) -> {
                onPicked(file);
            });
        }
    }

    /**
     * Called with each file the image helper delivers; subclasses decide how to send it.
     */
    protected abstract void onPicked(File file);
}
