/*
 * Lets the user choose one or more character labels from the character_items array and returns
 * them to the caller. Saving joins the selected labels with 、 into the key_text extra and sets
 * RESULT_OK. Backing out with a selection asks for confirmation first, while an empty selection
 * just closes the page.
 */
package com.seltaza.partyboy.page;

import android.app.Activity;
import android.content.Intent;

import app.dialog.DialogFactory;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.donkingliang.labels.LabelsView;

import java.util.Arrays;
import java.util.List;

/**
 * 选择角色
 */

public class Activity_Character extends Base_BackWhiteActivity {

    LabelsView labelsView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_character;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_character;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.btn_save;
    }

    @Override
    protected void onWhiteContent() {

        labelsView = findViewById(R.id.labels);

        String[] russianList = getResources().getStringArray(R.array.character_items);
        List<String> roles = Arrays.asList(russianList);

        labelsView.setLabels(roles);
    }


    @Override
    protected void handleBackPress() {

        // With nothing selected there is nothing to lose, so the page closes without asking.
        List<String> list = labelsView.getSelectLabelDatas();
        if (list.isEmpty())
            finishPage();
        else
            DialogFactory.showConfirmDialogById(this, this::finishPage, R.string.hint_exit_character);

    }

    @Override
    protected void onTextSubmit() {

        List<String> list = labelsView.getSelectLabelDatas();
        // Saving with no selection only shows a hint and keeps the page open.
        if (list.isEmpty()) {
            AppUtils.showToastRes(R.string.hint_select_character);
            return;
        }

        // Labels A and B give A、B, and a single label gives just that label with no separator.
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            String label = list.get(i);
            if (i == 0) {
                str += label;
            } else {
                str = str + "、" + label;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("key_text", str);
        // The caller reads the joined string from key_text in its result intent.
        setResult(Activity.RESULT_OK, intent);
        finishPage();

    }
}
