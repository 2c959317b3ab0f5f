/*
 * Shows the nickname it receives in the "key_text" extra for editing. Saving returns the text, if
 * not blank, under the same key with RESULT_OK and closes the page. Both the save button, through
 * onTextSubmit, and the keyboard's Done action lead to the same submit path. Leaving with back
 * hides the keyboard first.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.ClearEditText;

//昵称编辑
public class Activity_Edit_Name extends Base_BackWhiteActivity
        implements TextView.OnEditorActionListener
{
    /**
     * Found in onWhiteContent. Both onTextSubmit and hideKeyboard read it, so neither may run
     * before that.
     */
    ClearEditText nameInput;

    /**
     * Only IME_ACTION_DONE submits. Any other action, such as Next, does nothing, because
     * onEditorAction reports every action as handled.
     */
    private void handleEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onTextSubmit();
        }
    }
    @Override
    protected RefreshCallback getBackListener() {
        return this::hideKeyboard;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_edit_name;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_edit_name;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.btn_save;
    }

    @Override
    protected void onTextSubmit() {
        String nickname = nameInput.getText().toString();
        // Input that nullIfBlank turns into null stops here with a hint toast. The page stays open
        // and no result is set.
        if (AppUtils.nullIfBlank(nickname) == null) {
            AppUtils.showToastRes(R.string.hint_input_nickname);
            return;
        }
        Intent intent = new Intent();
        // The key matches the one Activity_Edit_Profile reads for request code 1001 in its
        // onActivityResult.
        intent.putExtra("key_text", nickname);
        setResult(RESULT_OK, intent);
        finishPage();
    }

    @Override
    protected void onWhiteContent() {
        Bundle bundle = getIntent().getExtras();
        nameInput = findViewById(R.id.edit_nickname);
        // The starting page must pass an extras bundle. openNameEditor in Activity_Edit_Profile
        // always does, putting "" in place of an empty name.
        nameInput.setText(bundle.getString("key_text"));
        nameInput.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(nameInput, null);
        nameInput.setOnEditorActionListener(this);
    }
    protected void hideKeyboard() {
        AppUtils.hideKeyboard(nameInput, this, true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        handleEditorAction(actionId);
        // Returning true consumes every editor action, including the ones handleEditorAction
        // ignores.
        return true;
    }
}
