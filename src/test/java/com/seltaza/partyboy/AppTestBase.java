package com.seltaza.partyboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.seltaza.backend.FakeServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the backend stand-in on this machine for each test class and points the app at it.
 * Helpers drive the app's own screens and wait for network answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static FakeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FakeServer();
        server.start();
        server.pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The screens this test started, oldest first. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The threads that ran before this test. */
    private static java.util.Set<Thread> threadsBefore = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());

    /** A new process starts without the file roots that an earlier test's application gave the file provider. */
    @Before
    public void clearFileProviderRoots() throws Exception {
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Ends what the test started, as the system would: the answers of requests in flight land on the screens that
     * asked for them, then the screens are paused, stopped and destroyed (their own onDestroy stops their timers and
     * observers) and the windows they leave are removed; what the threads that the test started post lands now
     * rather than on the next test's main looper.
     */
    @After
    public void endTest() {
        try {
            settle(false);
            for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).close();
            screens.clear();
            WindowManagerGlobal.getInstance().closeAll(null, null, null);
            // the plain threads that the test started end their waits, as the app's process ends
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!threadsBefore.contains(t) && t.getName().matches("Thread-\\d+")) t.interrupt();
            }
            settle(true);
        } finally {
            NimHub.reset();
            threadsBefore = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        }
    }

    /** Runs what lands on the main looper until no request is in flight (and, with threads, no thread the test started runs). */
    private static void settle(boolean threads) {
        long end = System.currentTimeMillis() + 30000;
        for (List<String> busy; !(busy = busyThreads(threads)).isEmpty(); ShadowLooper.idleMainLooper()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the test leaves work running: " + busy);
            Thread.yield();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Requests in flight, and (with threads) the plain threads and timers that the test started and that still run. */
    private static List<String> busyThreads(boolean threads) {
        List<String> busy = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")
                    || threads && !threadsBefore.contains(t) && t.getName().matches("(Thread|Timer)-\\d+")) busy.add(t.getName());
        }
        return busy;
    }

    /** Idles the main looper until the condition holds (network answers arrive on it); allows for a busy machine. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's click filter takes one click a second per view; waits that second out before a view's next click. */
    protected static void waitOutClickFilter() {
        long from = System.currentTimeMillis();
        waitFor("click filter interval", () -> System.currentTimeMillis() - from > 1000);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        screens.add(screen);
        T activity = screen.setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The user leaves a screen that the test launched: it is paused, stopped and destroyed. */
    protected static void leave(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                screens.remove(screen);
                return;
            }
        }
    }

    /**
     * The gallery that a page opened for a result, where the user takes a photo with its camera cell (a 200 px
     * picture written where the camera was asked to put it); returns the gallery.
     */
    protected static com.seltaza.partyboy.page.Activity_Photo_Gallery takePhotoInGallery(Intent picker) throws Exception {
        com.seltaza.partyboy.page.Activity_Photo_Gallery gallery = launch(com.seltaza.partyboy.page.Activity_Photo_Gallery.class, picker);
        waitFor("camera cell", () -> gallery.findViewById(com.seltaza.partyboy.R.id.camera_lin) != null
                && gallery.findViewById(com.seltaza.partyboy.R.id.camera_lin).hasOnClickListeners());
        gallery.findViewById(com.seltaza.partyboy.R.id.camera_lin).performClick();
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        android.net.Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        try (OutputStream out = new java.io.FileOutputStream(new java.io.File(
                gallery.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()))) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);
        return gallery;
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    protected static Intent waitForStarted(Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Registers an account on the backend stand-in the way the app does (SMS code from the log). */
    protected static JSONObject registerOnServer(String mobile, String password) throws Exception {
        app.net.api.RequestApi.requestSmsCode(mobile, 0).execute();
        String code = server.smsCodeFromLog(mobile);
        String body = app.net.api.RequestApi.registerAccount(code, password, mobile, "").execute().body();
        return JSON.parseObject(body);
    }

    // ---------------------------------------------------------------- helpers added for the start/login/account tests

    /** Forgets what the app keeps in static singletons (stored user, database, activity stack, loading dialog), as a new process would. */
    protected static void resetAppState() throws Exception {
        // the paths that RobbyCode computes from the application once per process
        String files = com.seltaza.app.PartyBoyApp.getInstance().getFilesDir().toString();
        setStaticFinal(com.seltaza.app.RobbyCode.class, "AD_IMG", files + "//ad_img.jpg");
        setStaticFinal(com.seltaza.app.RobbyCode.class, "LAUCH_IMG2", files + "//luanch_img.jpg");
        com.seltaza.rmsm.DataBase.getInstance(RuntimeEnvironment.getApplication()).close();
        setStatic(com.seltaza.app.PartyBoyManager.class, "instance", null);
        setStatic(com.seltaza.app.ActivityStack.class, "instance", null);
        setStatic(app.network.RetryApi.class, "loadingDialog", null);
        setStatic(app.citydata.CityDataLoader.class, "instance", null);
        // the app's one reused toast, made for this test's application (its first text must not be null here)
        setStatic(com.seltaza.utils.ToastUtils.class, "toast",
                android.widget.Toast.makeText(RuntimeEnvironment.getApplication(), "", android.widget.Toast.LENGTH_SHORT));
        setStatic(com.seltaza.utils.ToastUtils.class, "appContext", RuntimeEnvironment.getApplication());
    }

    private static String apiClientBase;

    /**
     * The app builds its api client once per process, and test classes share one process: when this class's
     * server has another address than the one the client was built for, the client's service is rebuilt for it.
     */
    @Before
    public void pointApiClientAtServer() throws Exception {
        if (server.baseUrl().equals(apiClientBase)) return;
        java.lang.reflect.Constructor<app.net.ApiClient> c = app.net.ApiClient.class.getDeclaredConstructor();
        c.setAccessible(true);
        app.net.ApiClient.getInstance().apiService = c.newInstance().apiService;
        apiClientBase = server.baseUrl();
    }

    private static void setStaticFinal(Class<?> cls, String name, Object value) throws Exception {
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        Field f = cls.getDeclaredField(name);
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The first fragment of the class in the activity, child fragments included, or null. */
    protected static <T extends androidx.fragment.app.Fragment> T findFragment(androidx.fragment.app.FragmentActivity activity, Class<T> cls) {
        return findFragment(activity.getSupportFragmentManager(), cls);
    }

    private static <T> T findFragment(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? findFragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The city that accounts made by {@link #account} live in, and that {@link #signInAs} picks in the app. */
    protected static final String CITY = "杭州市";

    /** Posts a form to an api path of the backend stand-in (key, value, key, value ...); returns the wrapper. */
    protected static JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return post(path, "application/x-www-form-urlencoded", form.toString());
    }

    /** Posts a JSON body to an api path as the given account (token and userId in the query); returns the wrapper. */
    protected static JSONObject postJsonAs(JSONObject who, String path, String json) throws Exception {
        return post(path + "?token=" + who.getString("accessToken") + "&userId=" + who.getString("userId"), "application/json", json);
    }

    private static JSONObject post(String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Calls a path as the given account (login data from {@link #account}); returns the wrapper. */
    protected static JSONObject callAs(JSONObject who, String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "token";
        all[1] = who.getString("accessToken");
        all[2] = "userId";
        all[3] = who.getString("userId");
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call(path, all);
    }

    /** An account in {@link #CITY} with a finished profile (password secret123), on the server only; returns its login data. */
    protected static JSONObject account(String mobile, String name, int sex) throws Exception {
        call("user/auth/sendSms", "mobile", mobile, "type", "0");
        call("user/auth/register", "mobile", mobile, "password", "secret123", "code", server.smsCodeFromLog(mobile));
        JSONObject login = call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
        callAs(login, "user/update", "sex", String.valueOf(sex), "name", name, "birthday", "1995-05-05",
                "province", "浙江省", "city", CITY, "area", "西湖区");
        return call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
    }

    /** A new account that the app holds as signed in (as the start screen and a password login leave it), with {@link #CITY} chosen. */
    protected static JSONObject signInAs(String mobile, String name, int sex) throws Exception {
        resetAppState();
        account(mobile, name, sex);
        JSONObject data = signIn(mobile);
        com.seltaza.utils.PrefsUtils.putStringPref("KEY_CITY_SELECTION", CITY);
        return data;
    }

    /** Signs an existing account in, as the start screen and a password login leave it. */
    protected static JSONObject signIn(String mobile) throws Exception {
        com.seltaza.app.PartyBoyManager.getInstance().initApp();
        JSONObject data = call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
        com.seltaza.utils.AppUtils.saveUserInfo(data, true);
        return data;
    }

    /** A view of a dialog fragment shown by the activity (or one of its fragments), or null. */
    protected static View dialogView(androidx.fragment.app.FragmentActivity activity, int id) {
        return findInDialogs(activity.getSupportFragmentManager(), id);
    }

    private static View findInDialogs(androidx.fragment.app.FragmentManager fm, int id) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.getView().findViewById(id) != null
                    && f.isAdded() && !f.isRemoving()) {
                return f.getView().findViewById(id);
            }
            if (f.isAdded()) {
                View v = findInDialogs(f.getChildFragmentManager(), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A shown view with the given id inside an open dialog (dialogs, dialog fragments), or null. */
    protected static View dialogView(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Clicks a view of a fragment (a page in a pager, a dialog) of the activity. */
    protected static void clickIn(androidx.fragment.app.FragmentActivity activity, Class<? extends androidx.fragment.app.Fragment> cls, int viewId) {
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment f = findFragment(activity, cls);
        if (f == null) throw new AssertionError("no " + cls.getSimpleName() + " shown");
        f.requireView().findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }
}
