/*
 * Hosts FansFragment under the fans-mine title. The back-and-fragment base class supplies the page
 * that holds it.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.FansFragment;

//粉丝管理
public class Activity_Fans_Mine extends Base_BackFragmentActivity {
    @Override
    protected Fragment getFragment() {
        return new FansFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_fans_mine;
    }

}
