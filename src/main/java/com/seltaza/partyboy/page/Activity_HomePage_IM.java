package com.seltaza.partyboy.page;

import com.seltaza.entity.EntityHomePage;

/**
 * 他人的个人主页(IM聊天时使用)
 */
public class Activity_HomePage_IM extends Activity_HomePage {


    /**
     * In the IM variant, the private-letter action goes back to the chat instead of opening one.
     */
    @Override
    public void openHomePage(EntityHomePage entity) {
        onBackClick();
    }
}
