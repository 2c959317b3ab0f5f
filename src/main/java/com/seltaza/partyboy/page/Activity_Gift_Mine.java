/*
 * Hosts ReceiveGiftsFragment under the gift-mine title. The back-and-fragment base class supplies
 * the page that holds it.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.ReceiveGiftsFragment;

public class Activity_Gift_Mine extends Base_BackFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new ReceiveGiftsFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_gift_mine;
    }

}
