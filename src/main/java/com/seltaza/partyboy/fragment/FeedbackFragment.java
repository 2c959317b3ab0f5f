/*
 * Builds a feedback form once its page data arrives, then submits it with attached images.
 * onItemLoaded parses the "data" object into topic entries, inflates the page layout, and wires
 * the topic list, a character counter, an image grid, the customer-service QQ copy action and the
 * submit button. Topic taps pass a 300 ms throttle before selectFeedbackItem marks one entry
 * selected. onAction is the ActionCallback given to the grid adapter and opens the image picker;
 * updateImages adds picked paths. submitFeedback uploads the images through UploadManager, and its
 * callback sends the text with the URLs and then closes the page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.oss.upload.FileItem;
import app.oss.upload.UploadCallback2;
import app.oss.upload.UploadManager;
import app.adapter.FeedbackContentAdapter;
import app.callback.ActionCallback;
import app.callback.ViewPositionCallback;
import app.ui.fragment.PageListFragment;
import app.nine_grid.NineGridAdapter;
import app.nine_grid.NineGridUtils;
import app.net.LayoutUtils;
import app.net.api.RequestApi;
import app.log.Logger;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import retrofit2.Call;

import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanFeedback;
import com.seltaza.entity.BeanFeedbackContent;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.ClearEditText;
import com.telvebex.wq.photo.widget.PickConfig;

import java.util.ArrayList;

public class FeedbackFragment extends PageListFragment implements ActionCallback {

    @Override
    public Call<String> getPageSize() {
        return RequestApi.getHomeData();
    }

    @Override
    public int getLoadingHintRes() {
        return R.string.http_msg_feedback;
    }

    @Override
    public String getDataMode() {
        return "user/get/feedbackSelectContent";
    }

    ClearEditText feedbackEdit;
    /**
     * Index of the chosen topic. It starts at 0, matching the entry marked selected on load, and
     * is checked against the list size before submit reads it.
     */
    private int selectedIndex;
    /**
     * The topic adapter is built on this same list, so flag changes made here appear after
     * notifyDataSetChanged.
     */
    ArrayList<BeanFeedbackContent> feedbackContents = new ArrayList<>();
    /**
     * Time of the last accepted topic tap in milliseconds. It starts at 0, so the first tap always
     * passes the 300 ms check.
     */
    private long lastClickTime;

    @Override
    public void onItemLoaded(JSONObject jsonObject, ViewPositionCallback positionCallback, View itemView, int position) {
        // The response must carry a "data" object. Its topics are wrapped in BeanFeedbackContent,
        // which adds a selected flag.
        BeanFeedback beanFeedback = JSON.parseObject(jsonObject.getJSONObject("data").toString(), BeanFeedback.class);
        if (beanFeedback != null && beanFeedback.getFeedbackContent() != null && beanFeedback.getFeedbackContent().size() > 0) {
            for (int i = 0; i < beanFeedback.getFeedbackContent().size(); i++) {
                feedbackContents.add(new BeanFeedbackContent(beanFeedback.getFeedbackContent().get(i)));
            }
            // Marks the first topic selected, so the default selectedIndex of 0 matches what the
            // list shows.
            feedbackContents.get(0).setSelected(true);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutUtils.inflateLayout(getActivity(), itemView, position, R.layout.page_feedback, params);
        // Touch down or move on this view hides the keyboard, so scrolling or tapping outside the
        // text box dismisses it. Returning false leaves the event to the view's own handling.
        findViewById(R.id.rebound_config).setOnTouchListener((view, event) -> {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    hideKeyboard();
                    break;
            }
            return false;
        });

        RecyclerView contentRV = (RecyclerView) findViewById(R.id.feedback_recycler);
        contentRV.setHasFixedSize(true);
        contentRV.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter adapter = new FeedbackContentAdapter(feedbackContents);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            // Taps that come less than 300 ms after the last accepted one are only logged.
            // Example: a tap accepted at 1000 ms makes a tap at 1200 ms (200 apart) ignored, while
            // a tap at 1300 ms (300 apart) is accepted.
            if (System.currentTimeMillis() - lastClickTime >= 300) {
                selectFeedbackItem(adapter1, position1);
                lastClickTime = System.currentTimeMillis();
            } else {
                Logger.logError("意见反馈列表 -> 重复点击");
            }
        });
        contentRV.setAdapter(adapter);

        TextView feedbackNum = (TextView) findViewById(R.id.tv_feedback_num);
        // The counter starts at 0, and afterTextChanged rewrites it with the text length, e.g.
        // "hello" shows 5.
        TextViewUtils.setFormattedNumberText(feedbackNum, R.string.feedback_number, 0, getContext());
        feedbackEdit = (ClearEditText) findViewById(R.id.edit_feedback);
        feedbackEdit.setOnTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 显示输入字符数
                int textSize = s.toString().length();
                TextViewUtils.setFormattedNumberText(feedbackNum, R.string.feedback_number, textSize, getContext());
            }
        });

        // The grid starts with no images. updateImages appends picked paths, and submitFeedback
        // reads them back through getImages.
        ArrayList<EntityLocalImage> images = new ArrayList<>();
        GridView mGridView = (GridView) findViewById(R.id.gw);
        imageAdapter = new NineGridAdapter(images, getActivity(), this);
        NineGridUtils.bindAdapter(mGridView, imageAdapter, 3);
        // The same QQ value is shown here and copied to the clipboard by the copy button below.
        TextViewUtils.setFormattedText((TextView) findViewById(R.id.tv_qq_customer), R.string.feedback_qq, beanFeedback.getCustomerServiceQQ(), getContext());
        ClickFilter_Tool.setClickFilter_Listener((TextView) findViewById(R.id.tv_copy_qq), v -> {
            AppUtils.copyToClipboard((Context) getActivity(), beanFeedback.getCustomerServiceQQ());
            AppUtils.showToastRes(R.string.feedback_qq_copy);
        });

        ClickFilter_Tool.setClickFilter_Listener((Button) findViewById(R.id.btn_submit), v -> submitFeedback());
    }

    private void selectFeedbackItem(BaseQuickAdapter adapter1, int position) {
        selectedIndex = position;
        // Every flag is cleared before one is set, which leaves a single entry selected.
        // notifyDataSetChanged redraws all rows because two flags may have changed.
        for (int i = 0; i < feedbackContents.size(); i++) {
            feedbackContents.get(i).setSelected(false);
        }
        feedbackContents.get(selectedIndex).setSelected(true);
        adapter1.notifyDataSetChanged();
    }

    NineGridAdapter imageAdapter;

    public void updateImages(ArrayList<String> urls) {
        NineGridUtils.addLocalImages(imageAdapter, urls);
    }

    @Override
    public void onAction() {
        // Passes the grid's remaining slot count as the pick limit.
        AppUtils.openImagePickerSimple(getActivity(), true, PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, imageAdapter.getRemainingSlots());
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(feedbackEdit, getActivity(), true);
    }

    private void submitFeedback() {

        String feedbackText = feedbackEdit.getText().toString();
        // When nullIfBlank returns null for the text, submit stops with a hint toast before any
        // upload starts.
        if (AppUtils.nullIfBlank(feedbackText) == null) {
            AppUtils.showToastRes(R.string.hint_feedback);
            return;
        }

        // The topic sent is the content of the selected entry, or empty when there are no topics.
        final String feedbackTitle = selectedIndex < feedbackContents.size() ? feedbackContents.get(selectedIndex).getContent() : "";

        // Each grid image becomes a FileItem tagged "feedback". With no images the list is empty
        // and is still handed to the upload.
        ArrayList<FileItem> uploadFiles = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
            EntityLocalImage image = imageAdapter.getImages().get(i);
            uploadFiles.add(new FileItem(image.getImgPath(), "feedback"));
        }

        UploadManager uploadManager = new UploadManager();
        uploadManager.upload(getActivity(), R.string.http_msg_upload, uploadFiles);
        uploadManager.setCallback(new UploadCallback2() {

            @Override
            public Call<String> requestSaveUrls(ArrayList<String> urls) {
                // Receives the uploaded URLs and builds the request that saves them together with
                // the topic and text captured above.
                return RequestApi.publishPost(feedbackTitle, feedbackText, urls);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {

                // The toast is posted through ThreadUtils, and the page closes right after a
                // response arrives. The cast requires the host activity to be a BaseActivity.
                ThreadUtils.post(() -> AppUtils.showToastRes(R.string.hint_upload_success));
                ((BaseActivity) getActivity()).finishPage();
            }
        });
    }
}
