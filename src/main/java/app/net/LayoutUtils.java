/*
 * Replaces the contents of a RelativeLayout container with a freshly inflated layout. The
 * container is looked up inside the given root view, or in the activity when the root is null;
 * inflateActivityLayout is the activity-only form.
 */
package app.net;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public class LayoutUtils {

    public static void inflateLayout(FragmentActivity activity, View rootView, int layoutParentId, int layoutId, ViewGroup.LayoutParams params) {
        // Passing -1 for either id turns the call into a no-op before any lookup.
        if (layoutParentId == -1 || layoutId == -1) {
            return;
        }

        RelativeLayout layout;
        if (rootView != null) {
            layout = (RelativeLayout) rootView.findViewById(layoutParentId);
        } else {
            layout = (RelativeLayout) activity.findViewById(layoutParentId);
        }

        layout.removeAllViews();

        View view = View.inflate(activity, layoutId, null);
        layout.addView(view, params);
    }

    public static void inflateActivityLayout(FragmentActivity activity, int layoutParentId, int layoutId, ViewGroup.LayoutParams params) {
        inflateLayout(activity, null, layoutParentId, layoutId, params);
    }
}
