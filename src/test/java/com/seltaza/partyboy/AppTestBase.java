package com.seltaza.partyboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.seltaza.backend.FakeServer;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.crypto.KeyGenerator;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** The stored-data key is a setting of the installation; tests give it one of their own. */
    @Before
    public void giveStorageKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("DESede");
        Field key = app.crypto.DesCipher.class.getDeclaredField("SECRET_KEY");
        key.setAccessible(true);
        key.set(null, Base64.getEncoder().encodeToString(generator.generateKey().getEncoded()));
    }

    @After
    public void resetIm() {
        NimHub.reset();
    }

    /** Idles the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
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

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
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

    /** Registers an account and completes its profile on the server (as the profile page would); returns the login data. */
    protected static JSONObject registerWithProfileOnServer(String mobile, String password, String name, int sex) throws Exception {
        JSONObject data = registerOnServer(mobile, password).getJSONObject("data");
        com.seltaza.utils.AppUtils.saveLoginInfo(data);
        app.net.api.RequestApi.updateUserInfo(sex, "1995-05-20", name, "广东省", "深圳市", "南山区",
                null, null, -1, 0, 0, null, null, null, null).execute();
        com.seltaza.utils.AppUtils.saveLoginInfo(JSON.parseObject("{\"accessToken\":\"\",\"userId\":\"\"}"));
        return data;
    }

    /** Logs an account in the way the app does and stores the answer as the app's signed-in user (a returning user). */
    protected static JSONObject signInAsStoredUser(String mobile, String password) throws Exception {
        JSONObject data = JSON.parseObject(app.net.api.RequestApi.loginWithPassword(mobile, password).execute().body()).getJSONObject("data");
        com.seltaza.utils.AppUtils.saveUserInfo(data, true);
        return data;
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
