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
}
