/*
 * Replaces the contents of a container view with a freshly inflated layout. The container is
 * looked up under the given view, or in the activity when that view is null; it is emptied and
 * then given the new view with the caller's layout params.
 */
package com.seltaza.retrofit_api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public class NetXmlUtils {

    public static void loadXmlToContainer(FragmentActivity activity, View container_view,
                                          int container_id, int layoutID, ViewGroup.LayoutParams layoutParam) {
        // A -1 id for either the container or the layout makes the call do nothing.
        if (container_id == -1
                || layoutID == -1)
            return;

        // 在容器内加载页面
        RelativeLayout container;
        if(container_view!=null){
            // The result is assigned to a RelativeLayout, so the id must name one in the searched
            // tree; an id that is not found leaves container null, and removeAllViews then throws.
            container = container_view.findViewById(container_id);
        }else{
            container = activity.findViewById(container_id);
        }
        container.removeAllViews();
        View valueXml = View.inflate(activity, layoutID, null);
        container.addView(valueXml, layoutParam);
    }

    /**
     * 在容器内加载页面
     * @param fragment
     * @param container_id
     * @param layoutID
     * @param layoutParam
     */
    public static void loadXmlToContainer(FragmentActivity fragment,
                                          int container_id, int layoutID, ViewGroup.LayoutParams layoutParam) {
        // Passing null as the view makes the lookup go through the activity itself.
        loadXmlToContainer(fragment, null, container_id, layoutID, layoutParam);
    }
}
