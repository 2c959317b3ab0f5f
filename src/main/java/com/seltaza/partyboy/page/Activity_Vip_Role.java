/*
 * Hosts a VipFragment under a title bar with a back button. initData wires the back icon to
 * handleBackPress, then reuses the fragment the manager already holds in fragment_container_id. It
 * creates and adds a new fragment only when that container is empty.
 */
package com.seltaza.partyboy.page;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.VipFragment;

public class Activity_Vip_Role extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    protected Fragment fragment;

    /**
     * Factory for the hosted fragment; a subclass can override it to host a different one.
     */
    protected Fragment bindViews() {
        VipFragment vipFragment = new VipFragment();
        return vipFragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ClickFilter_Tool.setClickFilter_Listener(iv_back, view -> {
            handleBackPress();
        });
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container. Adding another here would stack two copies.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container_id);
        fragment = restored != null ? restored : bindViews();
        if (fragment != null && restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_id, fragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_vip_role;
    }

    @Override
    public int getThemeMode() {
        return 10;
    }
}
