/*
 * Collects a report: at least one reason label, non-blank text and at least one image. On submit,
 * the images are uploaded and the report is posted through RequestApi with the uploaded URLs. The
 * report type and target value come from intent extras written by open(). The type picks the page
 * title and which of the first two reportContent arguments receives the value. Picked images
 * arrive through onActivityResult into the nine-grid adapter, whose add action calls back into
 * onAction to open the picker with the remaining slot count.
 */
package com.seltaza.partyboy.page;

import app.oss.upload.FileItem;
import app.oss.upload.UploadManager;
import app.oss.upload.UploadCallback2;
import app.callback.ActionCallback;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.nine_grid.NineGridAdapter;
import app.nine_grid.NineGridUtils;
import app.net.api.RequestApi;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import retrofit2.Call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.ClearEditText;
import com.donkingliang.labels.LabelsView;
import com.telvebex.wq.photo.widget.PickConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity_Report extends Base_BackWhiteActivity implements ActionCallback {

    /**
     * These fields are assigned in onWhiteContent and read later by submitReport and the picker
     * callbacks.
     */
    ClearEditText feedbackInput;
    LabelsView labelsView;
    NineGridAdapter imageAdapter;

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_report;
    }

    @Override
    protected int getTitleRes() {
        // Type 1 shows the user title, 3 audio and 4 video; every other value, including 2, falls
        // to the dynamic title.
        switch (getReportType()) {
            case 1:
                return R.string.title_user_report;
            case 3:
                return R.string.title_audio_report;
            case 4:
                return R.string.title_video_report;
            default:
                return R.string.title_dynamic_report;
        }
    }


    @Override
    protected void onWhiteContent() {
        // Pressing or dragging on the scroll container hides the keyboard, and returning false
        // lets the touch continue to scroll.
        findViewById(R.id.rebound_config).setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    this.hideKeyboard();
                    break;
            }
            return false;
        });

        labelsView = findViewById(R.id.labels);
        String[] array = getResources().getStringArray(R.array.report_items);
        labelsView.setLabels(Arrays.asList(array));
        TextView feedbackNumView = findViewById(R.id.tv_feedback_num);
        // The counter starts at 0 and afterTextChanged rewrites it with the text length, so typing
        // "abc" shows 3.
        TextViewUtils.setFormattedNumberText(feedbackNumView, R.string.feedback_number, 0, this);
        feedbackInput = findViewById(R.id.edit_feedback);
        feedbackInput.setOnTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                TextViewUtils.setFormattedNumberText(feedbackNumView, R.string.feedback_number, len, Activity_Report.this);
            }
        });

        ArrayList<EntityLocalImage> localImageList = new ArrayList<>();
        GridView gridView = findViewById(R.id.gw);
        // Passing this as the ActionCallback makes the adapter's add action call onAction.
        imageAdapter = new NineGridAdapter(localImageList, this, this);
        NineGridUtils.bindAdapter(gridView, imageAdapter, 3);

        Button btnSubmit = findViewById(R.id.btn_submit);
        ClickFilter_Tool.setClickFilter_Listener(btnSubmit, v -> this.submitReport());

        TextView tvQq = findViewById(R.id.tv_qq_customer);
        // The same literal is shown in the text and copied to the clipboard by the copy button.
        TextViewUtils.setFormattedText(tvQq, R.string.feedback_qq, "demo_service_qq", this);

        TextView btnCopyQq = findViewById(R.id.tv_copy_qq);
        ClickFilter_Tool.setClickFilter_Listener(btnCopyQq, v -> {
            AppUtils.copyToClipboard(this, "demo_service_qq");
            AppUtils.showToastRes(R.string.feedback_qq_copy);
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the picker request are handled; the "data" extra carries the
        // chosen image paths.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            this.addImages(data.getStringArrayListExtra("data"));
        }
    }

    public static void open(Activity activity, int reportType, String value) {
        Bundle bundle = new Bundle();
        // The int type is stored under "key_boolean", the same key getReportType reads back.
        bundle.putInt("key_boolean", reportType);
        bundle.putString("key_value", value);
        AppUtils.startActivityWithBundle(activity, Activity_Report.class, bundle);
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(feedbackInput, this, true);
    }

    public void addImages(ArrayList<String> images) {
        NineGridUtils.addLocalImages(imageAdapter, images);
    }

    @Override
    public void onAction() {
        // getRemainingSlots limits how many images the picker allows, so the grid never exceeds
        // its capacity.
        AppUtils.openImagePickerSimple(this, true, PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, imageAdapter.getRemainingSlots());
    }

    private String getReportValue() {
        Bundle bundle = getIntent().getExtras();
        // Both getters expect the activity to have been started with the extras that open()
        // writes.
        return bundle.getString("key_value");
    }

    private int getReportType() {
        Bundle bundle = getIntent().getExtras();
        return bundle.getInt("key_boolean");
    }

    private void submitReport() {
        // Checks run in order: labels, non-blank content, then images; the first check that fails
        // shows its notice and stops the submit.
        List<String> labelVals = labelsView.getSelectLabelDatas();
        if (labelVals.isEmpty()) {
            DialogFactory.showInfoNotice(this, R.string.hint_report_type);
            return;
        }
        String content = feedbackInput.getText().toString();
        if (AppUtils.nullIfBlank(content) == null) {
            DialogFactory.showInfoNotice(this, R.string.hint_report_content);
            return;
        }
        ArrayList<FileItem> fileList = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
            // Every adapter item is cast to EntityLocalImage and its path is queued for upload
            // with "feedback" as the second FileItem argument.
            FileItem fileItem = new FileItem(((EntityLocalImage) imageAdapter.getImages().get(i)).getImgPath(), "feedback");
            fileList.add(fileItem);
        }
        if (fileList.isEmpty()) {
            DialogFactory.showInfoNotice(this, R.string.hint_report_photo);
            return;
        }
        UploadManager uploader = new UploadManager();
        uploader.upload(this, R.string.http_msg_upload, fileList);
        uploader.setCallback(new UploadCallback2() {
            @Override
            public Call<String> requestSaveUrls(ArrayList<String> urlList) {
                // Type 2 sends the value as the second reportContent argument; every other type
                // sends it as the first.
                int reportType = getReportType();
                if (reportType == 2) {
                    return RequestApi.reportContent(null, getReportValue(), getSelectedLabels(), content, urlList, reportType);
                }
                return RequestApi.reportContent(getReportValue(), null, getSelectedLabels(), content, urlList, reportType);
            }

            @Override
            public void onResponse(JSONObject json) {
                CustomDialog dialog = DialogFactory.showUploadSuccessDialog(Activity_Report.this, R.string.hint_report_success);
                // The success dialog stays up for 2000 ms, then it is dismissed and the page
                // finishes.
                ThreadUtils.postDelayed(() -> {
                    dialog.dismiss();
                    Activity_Report.this.finishPage();
                }, 2000L);
            }
        });

    }


    /**
     * Joins the selected labels with commas, so ["Spam", "Abuse"] gives "Spam,Abuse" and no
     * selection gives "".
     */
    private String getSelectedLabels() {
        List<String> labels = labelsView.getSelectLabelDatas();
        String value = "";
        for (int i = 0; i < labels.size(); i++) {
            if (i == 0) {
                value += labels.get(i);
            } else {
                value += "," + labels.get(i);
            }
        }
        return value;
    }
}
