/*
 * Hosts FootprintFragment under the footprint-mine title. The back-and-fragment base class
 * supplies the page that holds it.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.FootprintFragment;

public class Activity_Footprint_Mine extends Base_BackFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new FootprintFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_footprint_mine;
    }

}
