/*
 * Shows the signed-in user's own page: back, edit-profile and photo-upload buttons, plus two tab
 * fragments in a pager that does not swipe. On start it requests the account info and keeps only
 * the photo price, which the upload dialog is given. Choosing an option in that dialog stores its
 * index in pickedCount and opens a multi-pick image picker for up to 9 images. The picked paths
 * return in onActivityResult, are wrapped as upload items and passed to an UploadManager.
 * showTimedDialog shows a success dialog that closes itself after two seconds.
 */
package com.seltaza.partyboy.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanHomePage;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.DynamicListFragment;
import com.seltaza.partyboy.fragment.SystemMessageFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.NoScrollViewPager;
import com.telvebex.wq.photo.widget.PickConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogFactory;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.PlainApi;
import app.network.ResultCallback;
import app.oss.upload.FileItem;
import app.oss.upload.UploadManager;

/**
 * 我的主页：我的照片、我的动态，编辑资料，上传相册照片
 */
public class Activity_HomePage_Mine extends BaseActivity {

    /** 上传照片时选的类型：1 免费，0 付费 */
    int pickedCount;
    /** 付费照片的价格（金币） */
    int photoPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.page_homepage_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.iv_back), v -> finishPage());
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_edit_profile),
                v -> AppUtils.startActivityWithBundle(this, Activity_Edit_Profile.class, null));
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_upload_photo),
                v -> DialogFactory.showPhotoUploadDialog(this, index -> {
                    pickedCount = index;
                    // Multi-pick with the original aspect ratio and at most 9 images; the result
                    // is handled in onActivityResult.
                    AppUtils.openImagePickerSimple(this, true, PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, 9);
                }, photoPrice));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SystemMessageFragment("mark_party_boy"));
        fragments.add(new DynamicListFragment("mark_party_boy"));
        NoScrollViewPager viewPager = findViewById(R.id.magic_vp);
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        AppUtils.setupMagicIndicatorSimple(this, viewPager, indicator, getSupportFragmentManager(), fragments,
                R.array.homepage_mine_tab_items, null, 16, 0);

        PlainApi.request(this, RequestApi.getAccountInfo(), new ResultCallback() {
            @Override
            public void onSuccess(LoadState state, JSONObject data) {
                // The account payload sits under "data"; it is parsed into BeanHomePage and only
                // the photo price is kept.
                BeanHomePage mine = JSON.parseObject(data.getJSONObject("data").toString(), BeanHomePage.class);
                photoPrice = mine.getPhotoPrice();
            }

            // Failures are ignored, so photoPrice keeps its last value, which is 0 if it was never
            // loaded.
            @Override
            public void onFailure(LoadState state, int error) {
            }
        }, new LoadState<>(0, 0, "user/myHomePage"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10607：相册选图返回，路径在 "data" 中
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            // Each picked path becomes one upload item tagged "photo".
            ArrayList<FileItem> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new FileItem(path, "photo"));
            }
            UploadManager manager = new UploadManager();
            manager.upload(this, R.string.http_msg_upload, files);
            // The callback is given this activity and the same file list that was passed to
            // upload().
            manager.setCallback(new AvatarUploadCallback(this, files));
        }
    }

    void showTimedDialog(@StringRes int msgId) {
        CustomDialog dialog = DialogFactory.showUploadSuccessDialog(this, msgId);
        // The delayed task closes the dialog after 2000 ms without any user action.
        ThreadUtils.postDelayed(() -> dialog.dismiss(), 2000L);
    }
}
