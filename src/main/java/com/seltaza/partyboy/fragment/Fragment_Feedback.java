/*
 * Builds the feedback page once the topic list arrives: parseSuccessData turns the response into a
 * selectable list, inflates page_feedback, and wires up the topic list, the character counter, the
 * image grid, QQ copying and the submit button. The chosen topic is kept both in the mBeanList
 * flags and in selected_position, and onItemClick keeps the two in step. On submit the grid images
 * are uploaded first, and the feedback request is built only inside the upload listener's getCall,
 * from the uploaded paths. Success shows a toast and closes the page, page_go opens the photo
 * picker, and addPhotoPath adds paths to the grid adapter.
 */
package com.seltaza.partyboy.fragment;

import android.text.Editable;
import com.seltaza.utils.ThreadUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braderio.Aliyun_File_Bean;
import com.braderio.Aliyun_OSS_Upload;
import com.braderio.IAliyun_OSS_Listener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.adapter.Adapter_Feedback;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.agency.IReloadAction;
import com.seltaza.core.fragment.BasePageFragment;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanFeedback;
import com.seltaza.entity.BeanFeedbackContent;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.nine_grid.GridViewAddImagesAdapter;
import com.seltaza.nine_grid.NineGridTools;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.view.ClearEditText;
import com.telvebex.wq.photo.widget.PickConfig;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 设置-->>意见反馈
 */
public class Fragment_Feedback extends BasePageFragment implements IDealWith_Action {

    /**
     * Assigned in parseSuccessData, and both submit_server and close_soft_keyboard read it, so
     * they depend on the layout having been loaded first.
     */
    ClearEditText edit_feedback;
    /**
     * The same list instance is handed to Adapter_Feedback, so selection changes made here appear
     * once notifyDataSetChanged runs.
     */
    ArrayList<BeanFeedbackContent> mBeanList = new ArrayList<>();
    @Override
    public String getURL() {
        return "user/get/feedbackSelectContent";
    }


    @Override
    public Call<String> getPageCallAPI() {
        return API_Tools.requestFeedbackSelectContent();
    }


    @Override
    public void parseSuccessData(JSONObject data_json, IReloadAction reLoadAction, View root, int layout_id) {
        // Reads the inner data object, copies each content entry into a BeanFeedbackContent and
        // marks the first as selected, which matches the default selected_position of 0.
        JSONObject data = data_json.getJSONObject("data");
        BeanFeedback mBeanFeedback = JSON.parseObject(data.toString(), BeanFeedback.class);
        if (mBeanFeedback != null && mBeanFeedback.getFeedbackContent() != null && mBeanFeedback.getFeedbackContent().size() > 0) {
            for (int index = 0; index < mBeanFeedback.getFeedbackContent().size(); index++) {
                mBeanList.add(new BeanFeedbackContent(mBeanFeedback.getFeedbackContent().get(index)));
            }
            mBeanList.get(0).setSelected(true);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        NetXmlUtils.loadXmlToContainer(getActivity(), root, layout_id, R.layout.page_feedback, params);
        //关闭弹起键盘
        findViewById(R.id.rebound_config).setOnTouchListener((view, event) -> {
            // Closes the keyboard only on press and drag; the false below leaves the event
            // unconsumed, so the view keeps handling the touch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    close_soft_keyboard();
                    break;
            }
            return false;
        });

        RecyclerView recycler = (RecyclerView) findViewById(R.id.feedback_recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter_Feedback adapter = new Adapter_Feedback(this, mBeanList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Debounces item taps. last_click starts at 0, so the first tap always passes. A tap
            // 200 ms after the last accepted one is under 300 and is ignored, and it does not move
            // last_click, so the window counts from the accepted tap.
            long  current_click = System.currentTimeMillis() - last_click;
            if (current_click >= 300) {
                onItemClick(adapter1, position);
                last_click = System.currentTimeMillis();
            } else {
                Console.println_default("意见反馈列表 -> 重复点击");
            }
        });
        recycler.setAdapter(adapter);

        TextView tv_feedback_num = (TextView) findViewById(R.id.tv_feedback_num);
        // The counter starts at 0, and afterTextChanged rewrites it with the current character
        // count; typing "hello" shows 5.
        TextViewUtils.setTextFormat(tv_feedback_num, R.string.feedback_number, 0, getContext());
        edit_feedback = (ClearEditText) findViewById(R.id.edit_feedback);
        edit_feedback.setOnTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int now_num = editable.toString().length();
                TextViewUtils.setTextFormat(tv_feedback_num, R.string.feedback_number, now_num, getContext());
            }
        });


        ArrayList<EntityLocalImage> imaPaths = new ArrayList<>();
        GridView gw = (GridView) findViewById(R.id.gw);
        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(imaPaths, getActivity(), this);
        NineGridTools.bindGridView(gw, gridViewAddImagesAdapter, 3);
        // The QQ number shown here and the one the copy button puts on the clipboard both come
        // from the mBeanFeedback parsed above.
        TextViewUtils.setTextFormat(((TextView) findViewById(R.id.tv_qq_customer)), R.string.feedback_qq, mBeanFeedback.getCustomerServiceQQ(), getContext());

        ClickFilter_Tool.setClickFilter_Listener((TextView) findViewById(R.id.tv_copy_qq), view -> {
            PageTools.copy_text(getActivity(), mBeanFeedback.getCustomerServiceQQ());
            PageTools.makeTextToast(R.string.feedback_qq_copy);
        });

        ClickFilter_Tool.setClickFilter_Listener((Button) findViewById(R.id.btn_submit), view -> submit_server());

    }


    GridViewAddImagesAdapter gridViewAddImagesAdapter;

    /**
     * Validates the text, takes the title from the selected topic, wraps each grid image path with
     * the "feedback" tag, and starts an upload whose listener sends the feedback.
     */
    private void submit_server() {
        String feedback_content = edit_feedback.getText().toString();
        // Continues only when PageTools.getEmptyString returns non-null for the text; otherwise a
        // hint toast asks for feedback.
        if (PageTools.getEmptyString(feedback_content) != null) {
            // An empty topic list gives an empty title instead of indexing into the list;
            // otherwise the title is the selected topic's content.
            String feedback_title = mBeanList.isEmpty() ? "" : mBeanList.get(selected_position).getContent();
            ArrayList<Aliyun_File_Bean> filePaths = new ArrayList<>();
            for (int index = 0; index < gridViewAddImagesAdapter.getData().size(); index++) {
                filePaths.add(new Aliyun_File_Bean(gridViewAddImagesAdapter.getData().get(index).getImgPath(), "feedback"));
            }
            // The request is built only in getCall, from the image paths the upload hands back, so
            // the feedback text travels with the uploaded images.
            Aliyun_OSS_Upload mAliyun_oss_Upload = new Aliyun_OSS_Upload();
            mAliyun_oss_Upload.startUpload(getActivity(), R.string.http_msg_upload, filePaths);
            mAliyun_oss_Upload.senListener(new IAliyun_OSS_Listener() {
                @Override
                public Call<String> getCall(ArrayList<String> imagePaths) {
                    return API_Tools.requestUserFeedback(feedback_title, feedback_content, imagePaths);
                }

                @Override
                public void resultDataByJson(JSONObject dataJson) {
                    // The toast goes through ThreadUtils.post, while finishPage is called directly
                    // from the callback.
                    ThreadUtils.post(() -> PageTools.makeTextToast(R.string.hint_upload_success));
                    ((BaseActivity) getActivity()).finishPage();
                }

            });

        } else {
            PageTools.makeTextToast(R.string.hint_feedback);
        }
    }


    //关闭弹起键盘
    private void close_soft_keyboard() {
        // Called by the rebound_config touch listener on each press and move.
        PageTools.closeKeyBoard(edit_feedback, getActivity(), true);
    }


    /**
     * Index in mBeanList of the chosen topic; it starts at 0, the item marked selected on load.
     */
    private int selected_position;
    /**
     * Time in milliseconds of the last accepted item tap; it stays 0 until the first one.
     */
    private long last_click;
    private void onItemClick(BaseQuickAdapter adapter1, int position) {
        selected_position = position;
        // Clears every flag and then sets the tapped one, so a single topic stays selected;
        // notifyDataSetChanged redraws all rows because both the old row and the new row change.
        for (int index = 0; index < mBeanList.size(); index++) {
            mBeanList.get(index).setSelected(false);
        }
        mBeanList.get(selected_position).setSelected(true);
        adapter1.notifyDataSetChanged();
    }



    public void addPhotoPath(ArrayList<String> filePaths) {
        // Passes the paths to NineGridTools for the grid adapter, whose getData is what
        // submit_server later uploads.
        NineGridTools.addPhotoPath(gridViewAddImagesAdapter, filePaths);
    }

    @Override
    public void page_go() {
        // Opens the picker in multi-pick mode with PickConfig.FIXED_ORIGINAL, passing the
        // adapter's getPickPhotoNum as the count.
        PageTools.pickPhoto(getActivity(), PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, gridViewAddImagesAdapter.getPickPhotoNum());
    }

    @Override
    public int getLoadingMsgId() {
        return R.string.http_msg_feedback;
    }
}
