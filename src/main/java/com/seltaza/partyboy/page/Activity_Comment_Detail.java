/*
 * Shows a comment detail page whose body is a DynamicCommentDetailFragment built from the parcel
 * passed in the launching intent.
 */
package com.seltaza.partyboy.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.entity.EntityDynamicDelivery;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.DynamicCommentDetailFragment;

public class Activity_Comment_Detail extends Base_BackFragmentActivity {
    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }
    @Override
    protected int getTitleRes() {
        return R.string.title_comment_detail;
    }

    @Override
    protected Fragment getFragment() {
        // Extras must be present and hold the item under key_parcelable; with no extras, bundle is
        // null and the next line throws.
        Bundle bundle =getIntent().getExtras();
        EntityDynamicDelivery item=bundle.getParcelable("key_parcelable");
        DynamicCommentDetailFragment frag = new DynamicCommentDetailFragment(item);
        return frag;
    }
}
