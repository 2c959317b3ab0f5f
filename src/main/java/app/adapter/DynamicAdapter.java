/*
 * Binds each post to item_dynamic by handing its distance, user and content containers to
 * AppUtils.bindDynamicItem, together with the picture click listener and the showUserInfo flag.
 * The externally set selectable flag decides whether tapping the user opens that user's home page.
 * While selectable, no user click callback is passed.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.log.Logger;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanDynamic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.DynamicPicturesLayout;

import java.util.List;

import app.callback.ActionCallback;

public class DynamicAdapter extends BaseQuickAdapter<BeanDynamic, BaseViewHolder> {

    Fragment fragment;
    /**
     * This is read at bind time, so a change affects only rows bound afterwards unless the list is
     * refreshed.
     */
    boolean selectable;
    DynamicPicturesLayout.PictureClickListener pictureListener;
    boolean showUserInfo;

    public DynamicAdapter(Fragment fragment, @Nullable List<BeanDynamic> data, DynamicPicturesLayout
            .PictureClickListener pictureListener) {
        // The three-argument form defaults showUserInfo to false.
        this(fragment, data, pictureListener, false);
    }

    public DynamicAdapter(Fragment fragment, @Nullable List<BeanDynamic> data, DynamicPicturesLayout
            .PictureClickListener pictureListener, boolean showUserInfo) {
        super(R.layout.item_dynamic, data);
        this.fragment = fragment;
        this.pictureListener = pictureListener;
        this.showUserInfo = showUserInfo;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanDynamic item) {
        View containerDistance = helper.getView(R.id.dynamic_distance);
        View containerUser = helper.getView(R.id.container_user);
        View containerContent = helper.getView(R.id.container_content);
        // A new callback is built on each bind and captures this row's item, so it opens the home
        // of the user shown in that row.
        ActionCallback userClickListener = !isSelectable() ? () -> {
            Logger.logVerbose("AdapterDynamic -> " + item.getUserId());
            AppUtils.openUserHome(fragment.getActivity(), item.getUserId());
        } : null;
        AppUtils.bindDynamicItem(fragment.getActivity(), item, containerDistance, containerUser,
                containerContent, true, showUserInfo, pictureListener, userClickListener);
    }

}
