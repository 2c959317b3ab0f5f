/*
 * Shows one dynamic. The author's header is bound from the BeanDynamic passed in the intent, and a
 * DynamicDetailFragment for that item is added below it. Back first asks the fragment whether it
 * handles back, and leaves the page only when it does not. commentsFragment is the state shared
 * between initData, which creates it, and handleBackPress, which consults it.
 */
package com.seltaza.partyboy.page;

import app.log.Logger;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.DynamicDetailFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.v2.StatusBarUtils;

public class Activity_Dynamic_Detail extends BaseActivity {

    @Override
    public int getThemeMode() {
        return 11;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.page_dynamic_detail;
    }


    @BindView(R.id.hdx_status_bar)
    View hdx_status_bar;
    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;

    @BindView(R.id.container_user)
    View container_user;

    DynamicDetailFragment commentsFragment;
    /**
     * The fragment gets the first chance at back. When backPress returns true, back is consumed
     * and the page stays open.
     */
    @Override
    public void handleBackPress() {
        // Before initData has run the field is null, so back goes straight to the base handling.
        if(commentsFragment!=null&&commentsFragment.backPress()){
            return;
        }
        super.handleBackPress();
    }

    @Override
    protected void onStatusBarSetup() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hdx_status_bar.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(this);
        hdx_status_bar.setVisibility(View.VISIBLE);
        hdx_status_bar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }
    /**
     * The back arrow's click calls this, so the arrow also goes through the fragment check in
     * handleBackPress.
     */
    protected void bindViews() {
        handleBackPress();
    }

    /**
     * Protected so a subclass can supply a different fragment. Returning null skips the
     * transaction in initData and leaves back to the base handling.
     */
    protected DynamicDetailFragment createCommentFragment(String dynamicId,String userId){
        return new DynamicDetailFragment(dynamicId,userId);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras must hold the item under key_parcelable; a missing bundle or item makes the calls
        // below throw.
        Bundle bundle = getIntent().getExtras();
        BeanDynamic item = bundle.getParcelable("key_parcelable");

        // 返回键
        iv_click_back.setBackgroundResource(R.drawable.click_fade_bg);
        ClickFilter_Tool.setClickFilter_Listener(iv_click_back,view->{
            bindViews();
        });

        // 用户个人信息
        AppUtils.bindDynamicItem(this, item, null, container_user, null,false,false, null, ()->{
            Logger.logVerbose("ActivityDynamicDetail -> "+ item.getUserId());
            AppUtils.openUserHome(Activity_Dynamic_Detail.this, item.getUserId());
        });


        // 初始化Fragment
        FragmentManager fragmentManager =getSupportFragmentManager();
        commentsFragment =createCommentFragment(item.getId(),item.getUserId());
        if (commentsFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment goes into comments_frame, built from the item's id and user id.
            transaction.add(R.id.comments_frame, commentsFragment);
            transaction.commit();
        }

    }

}
