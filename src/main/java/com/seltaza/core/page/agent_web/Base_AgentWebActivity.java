/*
 * Provides a web page with a title bar holding back, close and more-menu buttons above a
 * BaseAgentWebFragment that does the page work. initData styles the bar from protected hooks,
 * where -1 from an icon or title hook means use the built-in default, then attaches or reuses the
 * fragment. Back clicks, keys and menu items go to that fragment. The fragment reaches back
 * through TextViewCallback for the title view and for onIndexChanged.
 */
package com.seltaza.core.page.agent_web;

import app.callback.KeyCallback;
import app.callback.TextViewCallback;
import app.dialog.DialogFactory;
import com.seltaza.core.fragment.agent_web.BaseAgentWebFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;

/**
 * 最基础的添加了关闭按钮和返回上页按钮的页面
 */
public class Base_AgentWebActivity extends BaseActivity implements TextViewCallback {
    protected @BindView(R.id.hdx_status_bar)
    View hdx_status_bar;
    protected @BindView(R.id.hdx_title)
    RelativeLayout hdx_title;
    protected @BindView(R.id.iv_baseline)
    ImageView iv_baseline;
    /**
     * 返回按钮
     */
    @BindView(R.id.web_title_back)
    LinearLayout web_title_back;

    @BindView(R.id.web_iv_back)
    ImageView web_iv_back;
    protected @BindView(R.id.web_line)
    View web_line;
    /**
     * 关闭按钮
     */
    @BindView(R.id.web_title_close)
    LinearLayout web_title_close;
    @BindView(R.id.web_iv_close)
    ImageView web_iv_close;
    @BindView(R.id.web_title_submit)
    LinearLayout web_title_submit;
    @BindView(R.id.web_iv_submit)
    ImageView web_iv_submit;

    @BindView(R.id.web_tv_title)
    TextView web_tv_title;

    @BindView(R.id.tv_page_title)
    TextView tv_page_title;
    PopupMenu moreMenu;
    /**
     * Set in initData, either freshly created or restored; the back, menu and key handlers check
     * it for null.
     */
    BaseAgentWebFragment webFragment;
    /**
     * 点击了菜单
     */
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.web_copy:
                if (webFragment != null) {
                    webFragment.copyUrl();
                }
                return true;
            case R.id.web_clean:
                if (webFragment != null) {
                    webFragment.clearCache(true);
                }
                return true;
            case R.id.web_refresh:
                if (webFragment != null) {
                    webFragment.reload();
                }
                return true;
        }
        return false;
    };

    /**
     * A false result from goBack means the fragment did not step back, so the activity leaves
     * through handleBackPress.
     */
    private void handleBackClick() {
        if (webFragment == null) {
            handleBackPress();
        } else {
            if (!webFragment.goBack()) {
                handleBackPress();
            }
        }
    }

    /**
     * With the confirm hook on, which is the default, leaving waits for the dialog's confirm
     * action. A subclass returning false leaves at once.
     */
    private void handleCloseClick() {
        if (isCloseConfirmEnabled()) {
            DialogFactory.showWebStrollConfirm(this, this::handleBackPress);
        } else {
            handleBackPress();
        }
    }

    /**
     * Later calls reuse moreMenu, so it stays anchored to the view it was first created with.
     */
    private void showPopupMenu(View view) {
        if (moreMenu == null) {
            moreMenu = new PopupMenu(this, view);
            moreMenu.inflate(R.menu.web_menu);
            moreMenu.setOnMenuItemClickListener(menuItemClickListener);

        }
        moreMenu.show();
    }

    /**
     * Opens the more menu anchored to web_title_submit; initData calls this from that button's
     * click.
     */
    protected void bindViews() {
        showPopupMenu(web_title_submit);
    }

    protected BaseAgentWebFragment createWebFragment() {
        return BaseAgentWebFragment.getInstance(getIntent().getExtras(), isUseCacheEnabled());
    }

    protected boolean isUseCacheEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Starts with the close button and its divider hidden; they change only when
        // onIndexChanged is called with another visibility.
        onIndexChanged(View.GONE);
        // setupFullScreen returns the back icon resource, or -1 for the default white back icon;
        // the white subclass, for example, returns click_back.
        if (setupFullScreen() != -1) {
            web_iv_back.setImageResource(setupFullScreen());
        } else {
            web_iv_back.setImageResource(R.drawable.click_white_back);
        }


        ClickFilter_Tool.setClickFilter_Listener(web_title_back, view -> {
            handleBackClick();
        });

        if (getCloseIconRes() != -1) {
            web_iv_close.setImageResource(getCloseIconRes());
        } else {
            web_iv_close.setImageResource(R.drawable.click_white_close);
        }
        ClickFilter_Tool.setClickFilter_Listener(web_title_close, view -> {
            handleCloseClick();
        });

        // With a submit icon, the button is shown and opens the menu. With -1, it is hidden, given
        // a transparent image and has its click listener cleared.
        if (getSubmitIconRes() != -1) {
            web_iv_submit.setImageResource(getSubmitIconRes());
            web_title_submit.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(web_title_submit, view -> {
                bindViews();
            });
        } else {
            web_iv_submit.setImageResource(R.drawable.transparent);
            web_title_submit.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(web_title_submit, null);
        }

        // A title resource of -1 shows web_tv_title, left blank, and getTitleView hands out that
        // same view. Otherwise the fixed string goes into tv_page_title.
        if (getTitleRes() == -1) {
            web_tv_title.setVisibility(View.VISIBLE);
            web_tv_title.setText("");
            tv_page_title.setVisibility(View.GONE);
        } else {
            web_tv_title.setVisibility(View.GONE);
            tv_page_title.setVisibility(View.VISIBLE);
            tv_page_title.setText(getTitleRes());
        }
        web_tv_title.setText("");
        if (isFadeBackgroundEnabled()) {
            web_title_back.setBackgroundResource(R.drawable.click_fade_bg);
            web_title_close.setBackgroundResource(R.drawable.click_fade_bg);
            web_title_submit.setBackgroundResource(R.drawable.click_fade_bg);
        }

        iv_baseline.setVisibility(View.VISIBLE);

        // Runs after the default styling above, so a subclass's colours take precedence.
        initTitleColors();
        // After recreation the fragment manager has already restored a fragment into the
        // container, so it is reused rather than adding a second one. The callback is set again on
        // that new instance.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fragment_web_container) instanceof BaseAgentWebFragment) {
            webFragment = (BaseAgentWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web_container);
            webFragment.setCallback(this);
        } else {
            webFragment = createWebFragment();
            webFragment.setCallback(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_web_container, webFragment).commit();
        }
    }

    protected int getCloseIconRes() {
        return -1;
    }

    protected int getSubmitIconRes() {
        return R.drawable.click_white_more;
    }

    protected boolean isFadeBackgroundEnabled() {
        return true;
    }

    protected int getTitleRes() {
        return -1;
    }

    protected boolean isCloseConfirmEnabled() {
        return true;
    }

    protected int setupFullScreen() {
        return -1;
    }


    protected @Override
    int getLayoutId() {
        return R.layout.core_web_frame;
    }

    @Override
    public int getThemeMode() {
        return 10;
    }

    protected void initTitleColors() {

    }

    @Override
    public TextView getTitleView() {

        if (getTitleRes() == -1) {
            return web_tv_title;
        }
        return tv_page_title;
    }

    @JavascriptInterface
    public void shareQRCode(String url) {

    }

    @JavascriptInterface
    public void shareCode(String url) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KeyCallback callback;
        // The fragment, as a KeyCallback, sees the key first; default handling runs only with no
        // fragment or an unconsumed key.
        if ((callback = webFragment) != null) {
            if (callback.onKey(keyCode, event))
                return true;
            else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * index is used as a View visibility value and applies to both the close button and web_line.
     */
    @Override
    public void onIndexChanged(int index) {
        web_title_close.setVisibility(index);
        web_line.setVisibility(index);
    }

}
