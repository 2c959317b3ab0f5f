package com.seltaza.partyboy.plaza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.AppTestBase;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PrefsUtils;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the plaza, dynamic and profile tests: accounts on the backend stand-in and view look-ups. */
public abstract class PlazaTestBase extends AppTestBase {

    static final String CITY = "杭州市";

    /** Posts a form to an api path of the backend stand-in (key, value, key, value ...); returns the wrapper. */
    static JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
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
    static JSONObject callAs(JSONObject who, String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "token";
        all[1] = who.getString("accessToken");
        all[2] = "userId";
        all[3] = who.getString("userId");
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call(path, all);
    }

    /** An account in {@link #CITY} with a finished profile, on the server only; returns its login data. */
    static JSONObject account(String mobile, String name, int sex) throws Exception {
        call("user/auth/sendSms", "mobile", mobile, "type", "0");
        call("user/auth/register", "mobile", mobile, "password", "secret123", "code", server.smsCodeFromLog(mobile));
        JSONObject login = call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
        callAs(login, "user/update", "sex", String.valueOf(sex), "name", name, "birthday", "1995-05-05", "city", CITY);
        return call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
    }

    /** An account the app holds as signed in (as a password login stores it), with {@link #CITY} chosen. */
    static JSONObject signInAs(String mobile, String name, int sex) throws Exception {
        resetAppState();
        com.seltaza.app.PartyBoyManager.getInstance().initApp();
        JSONObject data = account(mobile, name, sex);
        com.seltaza.utils.AppUtils.saveUserInfo(data, true);
        PrefsUtils.putStringPref("KEY_CITY_SELECTION", CITY);
        return data;
    }

    /** The user allows phone state and storage when the system asks. */
    static void allowStorage() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    /** The last shown view with the given id under root (e.g. the page's own input below list rows), or null. */
    static View last(View root, int id) {
        List<View> list = all(root, id);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Posts a dynamic as the account, in {@link #CITY}; returns its id. */
    static String post(JSONObject who, String content) throws Exception {
        return callAs(who, "dynamic/upload", "content", content, "city", CITY).getJSONObject("data").getString("id");
    }

    /** The data of an api answer as the account. */
    static JSONObject dataAs(JSONObject who, String path, String... keyValues) throws Exception {
        return callAs(who, path, keyValues).getJSONObject("data");
    }

    /** The view of the first added fragment of the given class in the activity (nested ones too), or null. */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        Fragment f = fragment(activity.getSupportFragmentManager(), cls);
        return f == null ? null : f.getView();
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return f;
            Fragment inner = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A view of a dialog fragment shown by the activity (or one of its fragments), or null. */
    static View dialogView(FragmentActivity activity, int id) {
        return find(activity.getSupportFragmentManager(), id);
    }

    private static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null
                    && f.isAdded() && !f.isRemoving()) {
                return f.getView().findViewById(id);
            }
            if (f.isAdded()) {
                View v = find(f.getChildFragmentManager(), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first shown view under root whose text contains the given text, or null. */
    static TextView textView(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textView(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Every shown view with the given id under root. */
    static List<View> all(View root, int id) {
        List<View> list = new ArrayList<>();
        collect(root, id, list);
        return list;
    }

    private static void collect(View v, int id, List<View> list) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) list.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, list);
        }
    }

    /** The row of a shown list whose text contains the given text (scrolling the lists to it), or null. */
    static View row(View root, String text) {
        if (root == null) return null;
        View found = rowNow(root, text);
        if (found != null) return found;
        for (View v : lists(root)) {
            RecyclerView rv = (RecyclerView) v;
            int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int p = 0; p < count && found == null; p++) {
                rv.scrollToPosition(p);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                found = rowNow(rv, text);
            }
            if (found != null) return found;
        }
        return null;
    }

    private static List<View> lists(View v) {
        List<View> list = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return list;
        if (v instanceof RecyclerView) list.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list.addAll(lists(((ViewGroup) v).getChildAt(i)));
        }
        return list;
    }

    private static View rowNow(View root, String text) {
        TextView t = textView(root, text);
        View v = t;
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }
}
