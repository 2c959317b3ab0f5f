/*
 * Stand-in for BadgeView (q.rorbin.badgeview.DisplayUtil), written from the app's callers.
 */
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
