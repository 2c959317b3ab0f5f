/*
 * Lets the user write a dynamic, attach up to nine images and choose a topic, then uploads them on
 * submit. The text, the image grid and the topic tag are the page state. Submit and back both read
 * all three: submit needs non-blank text, and back asks for confirmation while any of them is
 * filled. A topic passed in the intent extras fixes the topic and turns off the picker. Picked
 * images and topics come back through onActivityResult.
 */
package com.seltaza.partyboy.page;

import app.oss.upload.FileItem;
import app.oss.upload.UploadManager;
import app.callback.ActionCallback;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.nine_grid.NineGridAdapter;
import app.nine_grid.NineGridUtils;
import app.net.api.PermissionHelper;

import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.LabelGridView;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.ClearEditText;
import com.seltaza.constant.Constant;
import com.telvebex.wq.photo.widget.PickConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Activity_Dynamic_Upload extends Base_BackWhiteActivity implements ActionCallback {
    @Override
    protected int getTitleRes() {
        return R.string.title_dynamic_upload;
    }
    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_dynamic_upload;
    }
    @Override
    protected int getSubmitTextRes() {
        return R.string.btn_publish;
    }

    TextView topicView;
    ClearEditText contentEdit;
    NineGridAdapter imageAdapter;
    @Override
    protected void onWhiteContent() {
        // Any press-down on the rebound_config view hides the keyboard; returning false lets the
        // touch go on.
        findViewById(R.id.rebound_config).setOnTouchListener((view,event)->{
            if(event.getAction()==MotionEvent.ACTION_DOWN)hideKeyboard();
            return false;
        });
        // 字数显示
        TextView tv = (TextView) findViewById(R.id.tv_dynamic_upload);
        // The counter stays hidden while the text is empty and shows once a character is typed.
        // For example, typing 12 characters shows the formatted count 12.
        tv.setVisibility(View.INVISIBLE);
        contentEdit =(ClearEditText)findViewById(R.id.edit_dynamic_upload);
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
                if (len > 0) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
                TextViewUtils.setFormattedNumberText(tv, R.string.dynamic_upload_number, len, Activity_Dynamic_Upload.this);
            }
        });

        // 九宫格
        List<EntityLocalImage> selectPath =new ArrayList<>();
        LabelGridView gridview =(LabelGridView)findViewById(R.id.gw);
        imageAdapter =new NineGridAdapter(selectPath,this,this);
        imageAdapter.setDynamicLayout(true);
        // 9 caps the grid; onAction asks the adapter how many slots remain and passes that as the
        // picker's maximum.
        NineGridUtils.bindAdapter(gridview,imageAdapter,9);

        // 话题
        ClickFilter_Tool.setClickFilter_Listener((RelativeLayout)findViewById(R.id.select_dynamic_topic),view->{
            // Topic selection opens only when the intent carried no extras. With extras, the topic
            // was set from key_value below and this row does nothing.
            if(getIntent().getExtras()==null){
                openTopicSelection();
            }
        });
        topicView =(TextView)findViewById(R.id.tv_dynamic_topic);
        if(getIntent().getExtras()!=null){
            setTopic(getIntent().getExtras().getString("key_value"));
        }
    }
    protected void hideKeyboard() {
        AppUtils.hideKeyboard(contentEdit, this, true);
    }
    @Override
    protected void onTextSubmit() {
        String content = contentEdit.getText().toString();
        // Only the blank check uses nullIfBlank; the content as typed is what goes to the upload
        // callback.
        String text = AppUtils.nullIfBlank(content);
        if (text == null) {
            DialogFactory.showReleaseDynamicNotice(this);
        }else {
            ArrayList<FileItem> list = new ArrayList<>();
            // Each grid image becomes a FileItem tagged dynamic, in grid order; an empty grid
            // gives an empty list.
            for (int i = 0; i < imageAdapter.getImages().size(); i++) {
                EntityLocalImage loc = imageAdapter.getImages().get(i);
                list.add(new FileItem(loc.getImgPath(),"dynamic"));
            }
            PermissionHelper.requestBasicPermissions(this, ()-> {
                UploadManager manager = new UploadManager();
                // Upload starts only from the grant callback; no denial callback is passed.
                manager.upload(this, R.string.http_msg_release_dynamic, list);
                manager.setCallback(new DynamicUploadCallback(this, content, list));
            },null);
        }
    }

    final void showReleaseSuccess(){
        // Event code 108 goes out on the default EventBus before the dialog shows.
        CityEvent event=new CityEvent(108);
        EventBus.getDefault().post(event);
        CustomDialog dialog = DialogFactory.showUploadSuccessDialog(this, R.string.hint_release_success);

        // After 2000 ms the dialog is dismissed and the page closes.
        ThreadUtils.postDelayed(()->{
            dialog.dismiss();
            finishPage();
        }, 2000);
    }

    /**********************相册 START**********************/
    @Override
    public void onAction() {
        hideKeyboard();
        // Asks for at most the free slots; for example, with 6 of 9 filled the picker allows 3
        // more.
        int max = imageAdapter.getRemainingSlots();
        AppUtils.openImagePickerSimple(this, true, PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, max);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so neither the images nor the topic change.
        if(resultCode==RESULT_OK){
            if (requestCode == PickConfig.PICK_REQUEST_CODE) {
                // Paths arrive under the extra data and are added to the grid through
                // NineGridUtils.
                ArrayList<String> strings = data.getStringArrayListExtra("data");
                uploadImages(strings);
            }else if(requestCode==Constant.REQUEST_CODE_TOPIC){
                String topic = data.getStringExtra("key_text");
                setTopic(topic);
            }
        }
    }
    private void uploadImages(ArrayList<String> selectPath) {
        NineGridUtils.addLocalImages(imageAdapter,selectPath);
    }
    /**********************相册 END**********************/

    /**********************话题 START**********************/
    /**
     * 话题确定
     */
    private void setTopic(String topic){
        // The tag is also what handleBackPress checks, so a chosen topic alone triggers the exit
        // prompt.
        topicView.setTag(topic);
        topicView.setText(topic);
    }
    /**
     * 选择话题
     */
    private void openTopicSelection(){
        hideKeyboard();
        AppUtils.startActivityForResultWithBundle(this, Activity_Topic_Selection.class,Constant.REQUEST_CODE_TOPIC,null);
    }
    /**********************话题 END**********************/
    @Override
    protected void handleBackPress() {
        String content = contentEdit.getText().toString();
        List<FileItem> list = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
            EntityLocalImage loc = imageAdapter.getImages().get(i);
            list.add(new FileItem(loc.getImgPath(),"dynamic"));
        }
        Object tag = topicView.getTag();
        // Non-blank text, at least one image or a chosen topic each lead to the confirm dialog,
        // which finishes the page only when confirmed. With none of them, the page closes at once.
        if (AppUtils.nullIfBlank(content) != null || !list.isEmpty() || tag !=null){
            DialogFactory.showConfirmDialogById(this, ()->{finishPage();}, R.string.hint_exit_dynamic);
        }else {
            finishPage();
        }
    }
}
