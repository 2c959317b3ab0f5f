/*
 * Hosts a new GuardianFragment inside the base back-button fragment activity, which takes the
 * fragment from getFragment and the toolbar title from getTitleRes.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.GuardianFragment;

/**
 * 守护页面，我的守护
 */
public class Activity_Guardian_Mine extends Base_BackFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new GuardianFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_guardian_mine;
    }

}
