/*
 * Starts a local FakeServer, points the app at it and boots the launcher activity under
 * Robolectric. It follows each activity the app starts until the app settles. It prints the
 * visible view tree of the last screen and draws the decor view into a PNG. Because the main
 * looper is paused, StartFlow.launch idles it in timed steps so network replies and delayed posts
 * can run. The server is stopped in a finally block whether or not booting succeeds.
 */
package com.seltaza.partyboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seltaza.backend.FakeServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the backend stand-in on this machine, points the app at it, boots the
 * launcher activity under Robolectric and follows the app to the screen it leads to; prints that
 * screen's views and writes target/screenshots/start.png.
 *   mvn -q test -Dtest=StartApp
 * (Surefire's default includes skip it in a plain `mvn test`.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server must be running and the app pointed at it before the launcher is created, or
        // startup requests would go elsewhere.
        FakeServer server = new FakeServer();
        server.start();
        server.pointAppHere();
        try {
            Activity activity = StartFlow.bootToFirstScreen();
            View root = activity.getWindow().getDecorView();
            System.out.println("[start] screen " + activity.getClass().getName());
            dump(root, 0);
            // The bitmap takes the decor view's laid-out size, which is set once the activity has
            // been made visible in StartFlow.launch.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots/start.png");
            // mkdirs creates target/screenshots when it is missing; its result is not checked.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[start] screenshot " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per level. A view that is not VISIBLE
     * is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("[start] ");
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids created at runtime have no resource entry; getResourceEntryName then throws, and
            // the line is printed without an id.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /** Boots the launcher and follows the activities it starts, as the system would. */
    public static final class StartFlow {
        /**
         * Follows at most 5 launches, and stops early when a launched activity starts nothing
         * else. It returns the last activity launched. The launcher intent comes from the
         * manifest, so it names a concrete component class.
         */
        public static Activity bootToFirstScreen() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest");
            Activity current = null;
            for (int hop = 0; hop < 5 && intent != null; hop++) {
                current = launch(intent);
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is followed only once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            return current;
        }

        /**
         * Creates, starts, resumes and shows the activity named by the intent's component. It then
         * lets the app run for about 3 s of looper time, or less once the app starts another
         * activity.
         */
        static Activity launch(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // network answers and delayed posts arrive, until the app moves on (at most ~3 s)
            Application app = RuntimeEnvironment.getApplication();
            // peekNextStartedActivity only looks at the queue, leaving the intent for
            // bootToFirstScreen to take. Each round idles 100 ms of looper time and sleeps 20 ms
            // so background threads can post their results.
            for (int i = 0; i < 30 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            return activity;
        }
    }
}
