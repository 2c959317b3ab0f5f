/*
 * Hosts GiftListFragment under the give-gifts title. The back-and-fragment base class supplies the
 * page that holds it.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.GiftListFragment;

//赠送礼物
public class Activity_Give_Gifts extends Base_BackFragmentActivity {
    @Override
    protected Fragment getFragment() {
        return new GiftListFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_give_gifts;
    }

}
