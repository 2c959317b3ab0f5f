/*
 * Hosts a chat search page: a search box above a container that switches between a history
 * fragment and a results fragment. switchTab replaces the container's content, keeps one instance
 * of each fragment, and skips the transaction when that tab is already shown. performSearch is
 * reached from the Enter key, the search text button, and onString (the history fragment is given
 * this activity as its StringCallback); it checks the text, shows results and hides the keyboard.
 * Clearing the field switches back to history and reopens the keyboard.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;
import app.callback.StringCallback;
import app.log.Logger;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_Search_History;
import com.seltaza.partyboy.fragment.ChatSearchFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.v2.StatusBarUtils;
import com.seltaza.view.ClearEditText;

public class Activity_Chat_Search extends BaseActivity implements StringCallback {

    @Override
    public int getThemeMode() {
        return 11;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chat_search;
    }

    @BindView(R.id.party_boy_status)
    View party_boy_status;
    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;
    @BindView(R.id.edit_search)
    ClearEditText edit_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    Fragment_Search_History historyFragment;
    ChatSearchFragment resultFragment;


    @Override
    protected void onStatusBarSetup() {

        // The placeholder view is sized to the status bar height and painted white, so the page
        // content starts below the status bar.
        party_boy_status.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) party_boy_status.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(this);
        party_boy_status.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }


    /**
     * Called by the back icon after the keyboard is hidden, and it runs the normal back handling.
     */
    protected void bindViews() {
        handleBackPress();
    }

    /**
     * Supplies hideKeyboard as the callback the back icon runs before leaving.
     */
    protected RefreshCallback setupFullScreen() {
        return this::hideKeyboard;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        // Touching the area below the search box hides the keyboard; returning false lets the
        // touch carry on to the views.
        findViewById(R.id.ll_search_container).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });

        ClickFilter_Tool.setClickFilter_Listener(iv_click_back,v-> {
            RefreshCallback listener = setupFullScreen();
            if (listener != null) {
                listener.onRefresh();
            }
            bindViews();
        });

        // 清空数据
        edit_search.setIsDrawableRight_Display(true);

        // editText内容 回车事件
        edit_search.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter triggers a search, so one press searches once;
            // returning false still lets the field handle the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch(1,edit_search.getText().toString().trim());
            }
            return false;
        });

        // editText内容 监听
        edit_search.setOnTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the field is empty, whether by deleting text or through the clear icon,
                // history is shown again and the keyboard reopens.
                if (s.toString().length() <= 0) {
                    Logger.logError("内容已清空");
                    switchTab(0);
                    AppUtils.showKeyboard(edit_search, Activity_Chat_Search.this,true);
                }
            }
        });

        AppUtils.showKeyboard(edit_search, this,false);

        ClickFilter_Tool.setClickFilter_Listener(tv_search, v-> performSearch(1,edit_search.getText().toString().trim()));

        // Starts on history; because currentTab begins at -1, this first switch always runs and
        // creates historyFragment.
        switchTab(0);

    }

    /**
     * from selects the source: 0 means the text came through onString, so it is copied into the
     * field with the cursor at the end; 1 means it was typed, so it is passed to the history
     * fragment. Any other value skips both, and blank text only shows a hint.
     */
    private void performSearch(int from, String content) {
        if (AppUtils.nullIfBlank(content) == null) {
            AppUtils.showToastRes(R.string.chatting_search_hint);
            return;
        }

        switch (from) {
            case 0: {
                edit_search.setText(content);
                edit_search.setSelection(edit_search.getText().length());
            }
            break;
            case 1: {
                // historyFragment exists here because switchTab(0) in initData created it.
                historyFragment.onSearch(content);
            }
            break;
        }

        // switchTab(1) creates resultFragment if needed before it is used on the next line.
        switchTab(1);
        resultFragment.onSearch(content);
        hideKeyboard();
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(edit_search, this,true);
    }


    /**
     * -1 matches no tab, so the first switchTab call always commits.
     */
    private int currentTab = -1;

    private void switchTab(int target) {

        if (currentTab == target) {
            return;
        }
        currentTab = target;

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        switch (currentTab) {
            case 0: {
                if (historyFragment == null) {
                    historyFragment = new Fragment_Search_History(this);
                }
                // replace removes whichever fragment was in search_container, but the fields keep
                // the instances, so returning to a tab reuses the same fragment.
                beginTransaction.replace(R.id.search_container, historyFragment);
                break;
            }
            case 1: {
                if (resultFragment == null) {
                    resultFragment = new ChatSearchFragment();
                }
                beginTransaction.replace(R.id.search_container, resultFragment);
                break;
            }

        }

        beginTransaction.commit();
    }


    @Override
    public void onString(String value) {
        // A value delivered here is searched as source 0, which also writes it into the search
        // field.
        performSearch(0,value);
    }

}
