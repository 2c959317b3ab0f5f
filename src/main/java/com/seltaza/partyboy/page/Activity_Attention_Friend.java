/*
 * Hosts a new AttentionFriendFragment inside the back-enabled fragment activity and titles it with
 * the followed string.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.AttentionFriendFragment;

public class Activity_Attention_Friend extends Base_BackFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new AttentionFriendFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_followed;
    }
}
