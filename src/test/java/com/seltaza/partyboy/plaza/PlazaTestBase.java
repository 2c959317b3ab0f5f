package com.seltaza.partyboy.plaza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.AppTestBase;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the plaza, dynamic and profile tests: accounts on the backend stand-in and view look-ups. */
public abstract class PlazaTestBase extends AppTestBase {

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
