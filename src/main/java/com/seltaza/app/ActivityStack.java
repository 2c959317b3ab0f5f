/*
 * Lazily created singleton list of open activities without duplicates; finishAll finishes every
 * listed activity that is not already finishing, then empties the list.
 */
package com.seltaza.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：BaseActivity 创建时入栈、finish 时出栈，退出登录/退出 App 时全部关闭
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) synchronized (ActivityStack.class) {
            if (instance == null) instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭栈中所有页面（finish 会回调 removeActivity，所以先复制一份）
     */
    public void finishAll() {
        // Looping over a copy keeps the loop safe if an activity's finish removes it from the
        // list.
        List<Activity> copy = new ArrayList<>(activities);
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing explicitly leaves the list empty, including activities that were already
        // finishing and were skipped above.
        activities.clear();
    }
}
