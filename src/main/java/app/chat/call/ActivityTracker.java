/*
 * Keeps a weak handle to the activity most recently created, started or resumed, so code without
 * its own activity can fetch one through INSTANCE.getCurrentActivity(). Nothing is tracked until
 * register is called on the Application, and the getter yields null before then or once that
 * activity has been garbage-collected.
 */
package app.chat.call;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Weak so that holding it never keeps a finished activity in memory; destroy and stop events
     * leave it unchanged.
     */
    private WeakReference<Activity> currentActivity;

    private ActivityTracker() { }

    public void register(Application application) {
        if (application == null) return;
        // Removing first means repeated register calls never leave the same callbacks registered
        // twice.
        application.unregisterActivityLifecycleCallbacks(INSTANCE);
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    @Override public void onActivityDestroyed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityStopped(Activity activity) { }
}
