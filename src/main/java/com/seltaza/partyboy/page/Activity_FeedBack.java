/*
 * Hosts FeedbackFragment on the settings background and passes image-picker results on to it. Only
 * RESULT_OK results with PickConfig.PICK_REQUEST_CODE are handled. The returned "data" path list
 * goes to updateImages when the base class's fragment field holds a FeedbackFragment.
 */
package com.seltaza.partyboy.page;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.FeedbackFragment;
import com.telvebex.wq.photo.widget.PickConfig;

import java.util.ArrayList;

//意见反馈
public class Activity_FeedBack extends Base_BackFragmentActivity {
    @Override
    protected Fragment getFragment() {
        return new FeedbackFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果
            if (requestCode != PickConfig.PICK_REQUEST_CODE) return;
            ArrayList<String> list = data.getStringArrayListExtra("data");
            // The instanceof check keeps a fragment of another type, or none, from receiving the
            // list.
            if (fragment instanceof FeedbackFragment) {
                ((FeedbackFragment)fragment).updateImages(list);
            }
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_feedback;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

}
