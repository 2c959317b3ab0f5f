/*
 * Edits a mark text passed in under key_text and hands it back to the caller as an activity
 * result. A counter tracks the text length from the first draw on. Save returns the text only when
 * it is not blank.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.ClearEditText;

public class Activity_Edit_Mark extends Base_BackWhiteActivity {
    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }
    @Override
    protected int getTitleRes() {
        return R.string.title_edit_mark;
    }
    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_edit_mark;
    }
    @Override
    protected int getSubmitTextRes() {
        return R.string.btn_save;
    }

    TextView numberView;
    ClearEditText contentEdit;


    @Override
    protected void onWhiteContent() {
        numberView = (TextView) findViewById(R.id.tv_mark_num);
        // The counter starts at 0 and is rewritten with the prefilled length a few lines below.
        // For example, a preset of 5 characters shows 5.
        TextViewUtils.setFormattedNumberText(numberView, R.string.edit_mark_number, 0, this);

        // Extras must be present; a null bundle makes getString below throw.
        Bundle bundle=getIntent().getExtras();

        contentEdit = (ClearEditText) findViewById(R.id.edit_mark);
        contentEdit.setText(bundle.getString("key_text"));
        TextViewUtils.setFormattedNumberText(numberView, R.string.edit_mark_number, contentEdit.getText().length(), this);
        contentEdit.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(contentEdit, null);
        contentEdit.setOnTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                TextViewUtils.setFormattedNumberText(numberView, R.string.edit_mark_number, len, Activity_Edit_Mark.this);
            }
        });
    }
    @Override
    protected RefreshCallback getBackListener() {
        // Back only hides the keyboard here; leaving the page is up to the base class.
        return ()->{
            hideKeyboard();
        };
    }
    protected void hideKeyboard() {
        AppUtils.hideKeyboard(contentEdit, this, true);
    }

    @Override
    protected void onTextSubmit() {
        String content = contentEdit.getText().toString();
        // Blank input gets a toast and the page stays open.
        String text = AppUtils.nullIfBlank(content);
        if (text == null) {
            AppUtils.showToastRes(R.string.hint_input_mark);
        }else {

            Intent intent=new Intent();
            // The text goes back as typed under key_text with RESULT_OK, then the page closes.
            intent.putExtra("key_text",content);
            setResult(RESULT_OK,intent);
            finishPage();
        }
    }
}
