/*
 * Topic selection screen, in which the inherited back-enabled fragment host shows a
 * TopicSelectFragment under the topic selection title.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.TopicSelectFragment;

/**
 * 话题选择界面
 */
public class Activity_Topic_Selection extends Base_BackFragmentActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_topic_selection ;
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment instance is created on each call.
        return new TopicSelectFragment();
    }
}
