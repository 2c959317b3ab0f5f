/*
 * Helpers that wire NineGridAdapter to a GridView and fill its image list, either from local paths
 * or from a comma-separated string of remote paths. Every entry is appended to the adapter's own
 * list.
 */
package app.nine_grid;

import android.widget.GridView;

import com.seltaza.entity.EntityLocalImage;
import com.seltaza.utils.AppUtils;

import java.util.ArrayList;

public class NineGridUtils {

    public static final int MAX_IMAGES = 9;

    public static boolean isNullOrEmpty(ArrayList<String> list) {
        return list == null || list.isEmpty();
    }

    public static void bindAdapter(GridView gridView, NineGridAdapter adapter, int maxImages) {
        if (gridView == null || adapter == null) {
            return;
        }
        // setMaxCount runs before setAdapter, so the grid's first layout already uses the new
        // limit.
        adapter.setMaxCount(maxImages);
        gridView.setAdapter(adapter);
    }

    public static void addLocalImages(NineGridAdapter adapter, ArrayList<String> imges) {
        if (adapter != null) {
            for (int i=0; i < imges.size(); i ++) {
                EntityLocalImage localImage = new EntityLocalImage(imges.get(i), true);
                adapter.getImages().add(localImage);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public static void addRemoteImages(NineGridAdapter adapter, String imgs) {
        // Unlike addLocalImages, this does not call notifyDataSetChanged, so the grid shows the
        // new entries only when something else refreshes it.
        if (!AppUtils.isEmpty(imgs)) {
            String[] imgs2 = imgs.split(",");
            for (int i=0; i < imgs2.length; i ++) {
                EntityLocalImage localImage = new EntityLocalImage(imgs2[i], false);
                adapter.getImages().add(localImage);
            }
        }
    }
}
