/*
 * Lets the user pick one bust photo, previews it, and uploads it for identity verification.
 * showPhoto stores the picked path as a tag on the photo view, and uploadPhoto reads it back, so
 * that tag is the only record of a selection. The upload runs through UploadManager, whose
 * callback builds the save request from the uploaded paths; on a response it opens the success
 * page, posts CityEvent 115 and closes. setRuleItem fills five example rows, one marked correct
 * and four marked wrong. A key_value of 3 shows the earlier failure text in a dialog on opening.
 */
package com.seltaza.partyboy.page;

import app.net.api.RequestApi;
import app.dialog.DialogFactory;
import app.util.image.ImageLoader;
import app.nine_grid.NineGridUtils;
import app.oss.upload.FileItem;
import app.oss.upload.UploadCallback2;
import app.oss.upload.UploadManager;
import com.alibaba.fastjson.JSONObject;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.telvebex.wq.photo.widget.PickConfig;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import java.util.ArrayList;

/**
 * 身份认证-照片
 */

public class Activity_Certification extends Base_BackWhiteActivity {

    /**
     * Carries the chosen local path in its R.id.indexTag tag, which stays null until a photo is
     * picked.
     */
    ImageView photoView;

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_certification_photo;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_certification_photo;
    }

    @Override
    protected void onWhiteContent() {

        photoView = findViewById(R.id.iv_bust_photos);
        ClickFilter_Tool.setClickFilter_Listener(photoView, v -> openPhotoPicker());

        TextView textView = findViewById(R.id.tv_bust_photos_rule);
        AppUtils.setHtmlTextReversed(textView, this, R.string.rule_bust_more, R.string.rule_bust_photos);

        // Only the standard example gets the tick; the blur, shield, missing and side-face
        // examples below get the error mark.
        setRuleItem(R.id.container_rule_bust_photos_standard, R.mipmap.bust_photo_standard, R.string.rule_bust_photos_standard, true);


        setRuleItem(R.id.container_rule_bust_photos_blur, R.mipmap.bust_photos_blur, R.string.rule_bust_photos_blur, false);
        setRuleItem(R.id.container_rule_bust_photos_shield, R.mipmap.bust_photos_shield, R.string.rule_bust_photos_shield, false);
        setRuleItem(R.id.container_rule_bust_photos_missing, R.mipmap.bust_photos_missing, R.string.rule_bust_photos_missing, false);
        setRuleItem(R.id.container_rule_bust_photos_side_face, R.mipmap.bust_photos_side_face, R.string.rule_bust_photos_side_face, false);


        Button btn = findViewById(R.id.btn_submit_identity);
        ClickFilter_Tool.setClickFilter_Listener(btn, v -> uploadPhoto());

        // 认证失败
        Bundle extras = getIntent().getExtras();
        // A key_value of 3 marks a return after a failed check, and key_text carries the message
        // to show.
        int type = extras.getInt("key_value");
        if (type == 3) {
            String text = extras.getString("key_text");
            DialogFactory.showCertificationFailureDialog(this, text);
        }
    }

    private void openPhotoPicker() {
        AppUtils.openImagePickerSimple(this, true, 3, 0, -1);
    }


    private void uploadPhoto() {
        Object tag = photoView.getTag(R.id.indexTag);
        // No tag means nothing has been picked yet, so the user is prompted and nothing is
        // uploaded.
        if (tag == null) {
            AppUtils.showToastRes(R.string.hint_half_photo);
            return;
        }

        ArrayList<FileItem> items = new ArrayList<>();
        String path = photoView.getTag(R.id.indexTag).toString();
        // A single file, labelled authentication, makes up the whole upload list.
        FileItem item = new FileItem(path, "authentication");
        items.add(item);

        UploadManager uploadManager = new UploadManager();
        uploadManager.upload(this, R.string.http_msg_upload, items);

        // requestSaveUrls turns the uploaded paths into the call that records them and uses only
        // the first path; when NineGridUtils.isNullOrEmpty reports the list empty, all four
        // arguments are null.
        uploadManager.setCallback(new UploadCallback2() {
            @Override
            public Call<String> requestSaveUrls(ArrayList<String> paths) {

                if (!NineGridUtils.isNullOrEmpty(paths)) // 上传一张图片
                    return RequestApi.uploadIdCard(null, null, paths.get(0), null);
                else
                    return RequestApi.uploadIdCard(null, null, null, null);
            }

            @Override
            public void onResponse(JSONObject resp) {
                // On a response, the confirmation page opens, CityEvent 115 is posted for
                // listeners, and then this page finishes.
                AppUtils.startActivityWithBundle(Activity_Certification.this, Activity_Certification_Success.class, null);

                CityEvent event = new CityEvent(115);
                EventBus.getDefault().post(event);

                finishPage();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code is handled; a cancelled pick
        // leaves the previous photo and its tag in place.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            // The picker returns its paths under the data key, and only the first is shown.
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            showPhoto(paths);
        }
    }

    private void showPhoto(ArrayList<String> paths) {

        new ImageLoader.Builder(this)
                .setUrl(paths.get(0))
                .setPlaceholder(R.mipmap.bust_photos)
                .setError(R.mipmap.bust_photos)
                .into(photoView)
                .build();

        // Storing the path here is what lets the check in uploadPhoto pass.
        photoView.setTag(R.id.indexTag, paths.get(0));
    }

    /**
     * Fills one included rule row: id picks the row, resId its example image and stringId its
     * caption, and exact chooses between the tick and the error mark.
     */
    private void setRuleItem(int id, @DrawableRes int resId, @StringRes int stringId, boolean exact) {

        View root = findViewById(id);

        ImageView iv = root.findViewById(R.id.iv_rule_identity);
        iv.setImageResource(resId);

        ImageView tickView = root.findViewById(R.id.iv_rule);
        if (exact) {
            tickView.setImageResource(R.mipmap.tick_ok);
        } else {
            tickView.setImageResource(R.mipmap.tick_error);
        }

        TextView textView = root.findViewById(R.id.tv_rule);
        textView.setText(stringId);

    }
}
