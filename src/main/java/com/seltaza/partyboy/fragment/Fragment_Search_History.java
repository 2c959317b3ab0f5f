/*
 * Keeps a newest-first list of search strings in preferences as a JSON string array and shows it
 * as clickable labels. onSearch loads the stored list, moves the new entry to the front, trims it
 * and writes it back before redrawing. showHistory rereads preferences every time, so the stored
 * JSON is what the labels always reflect. Tapping a label passes its text to the constructor's
 * listener. The clear button writes null to the key, which loadHistory turns into an empty list,
 * and that hides the bar.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.StringCallback;
import app.ui.fragment.BaseLazyFragment;

/**
 * 搜索历史：点击标签重新搜索，可清空
 */
public class Fragment_Search_History extends BaseLazyFragment {

    /** 最多保留的历史条数 */
    private static final int MAX_HISTORY = 10;
    /**
     * Preference key under which the history is kept as a JSON string array.
     */
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";

    @BindView(R.id.search_bar)
    RelativeLayout search_bar;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.labels)
    LabelsView labels;

    /**
     * Receives the text of a tapped label; it is null when the no-argument constructor is used,
     * and then taps do nothing.
     */
    private final StringCallback listener;

    public Fragment_Search_History() {
        this(null);
    }

    public Fragment_Search_History(StringCallback listener) {
        this.listener = listener;
    }

    /** 记录一次搜索：新的放在最前，去重 */
    public void onSearch(String content) {
        List<String> history = loadHistory();
        // Removing before inserting at index 0 moves a repeated search to the front instead of
        // listing it twice; for example [b, a, c] plus "a" becomes [a, b, c].
        history.remove(content);
        history.add(0, content);
        // Drops the oldest entries from the tail; with a limit of 10, an eleventh distinct search
        // pushes out the last one.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        PrefsUtils.putStringPref(KEY_SEARCH_HISTORY, JSON.toJSONString(history));
        showHistory();
    }

    private List<String> loadHistory() {
        String value = PrefsUtils.getStringPref(KEY_SEARCH_HISTORY, null);
        // A missing or cleared value gives a new mutable list, so callers can add and remove
        // without null checks.
        List<String> history = value == null ? null : JSON.parseArray(value, String.class);
        return history == null ? new ArrayList<>() : history;
    }

    private void showHistory() {
        // labels is null until the views are bound; onSearch may still save the entry then, and a
        // later showHistory call draws it.
        if (labels == null) {
            return;
        }
        List<String> history = loadHistory();
        // The whole bar, including the clear button, is hidden when nothing is stored.
        search_bar.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        labels.setLabels(history);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void initData() {
        labels.setOnLabelClickListener((label, data, position) -> {
            if (listener != null) {
                listener.onString(label.getText().toString());
            }
        });
        ClickFilter_Tool.setClickFilter_Listener(tv_clear, v -> {
            PrefsUtils.putStringPref(KEY_SEARCH_HISTORY, null);
            showHistory();
        });
        showHistory();
    }

    @Override
    protected void lazyLoad() {
    }
}
