/*
 * Topic square screen, in which the inherited back-enabled fragment host shows a
 * TopicSquareFragment under the topic square title.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.TopicSquareFragment;

/**
 * 话题集合界面
 */
public class Activity_Topic_Square extends Base_BackFragmentActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_topic_square;
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment instance is created on each call.
        return new TopicSquareFragment();
    }
}
