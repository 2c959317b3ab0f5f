/*
 * Base screen with a collapsible header (status-bar spacer, back button, optional more button,
 * title, baseline) above a body container. initData styles the header from overridable hooks. It
 * then either starts the request from getDataSource() through DialogApi.requestInView, which
 * delivers results to onItemReady, or calls onItemReady at once with nulls. As AppBarLayout
 * offsets arrive, onOffsetChanged fades the head background with scroll. The
 * isCollapsed/isExpanded pair makes setTitleStyle and the onCollapsed/onExpanded hooks run once
 * per change of state rather than on every offset.
 */
package com.seltaza.core.page.linkage;

import app.callback.ViewPositionCallback;
import app.net.LoadState;
import app.network.DialogApi;
import app.network.IntResultCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.alibaba.fastjson.JSONObject;
import retrofit2.Call;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.v2.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

public class Base_LinkageRecyclerViewActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Both start false, so the first offset always triggers one style switch; after any offset
     * exactly one of them is true.
     */
    private boolean isCollapsed;
    private boolean isExpanded;
    @BindView(R.id.container_body)
    protected RelativeLayout container_body;
    @BindView(R.id.container_head)
    LinearLayout container_head;
    @BindView(R.id.status_bar)
    View status_bar;
    @BindView(R.id.container_click_back)
    RelativeLayout container_click_back;
    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;
    @BindView(R.id.container_click_more)
    RelativeLayout container_click_more;
    @BindView(R.id.iv_click_more)
    ImageView iv_click_more;
    @BindView(R.id.iv_baseline)
    ImageView iv_baseline;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    /**
     * Puts the loading and empty string resources and the request tag into a new LoadState and
     * stores status as its data; bindLinkage passes 2.
     */
    private LoadState buildLoader(int status) {
        LoadState loader = new LoadState(getLoadingStringRes(), 0, getRequestTag());
        loader.setPageNumber(getEmptyStringRes());
        loader.setData(status);
        return loader;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_linkage_page;
    }

    protected void onBackClick() {
        handleBackPress();
    }

    @Override
    public int getThemeMode() {
        return 20;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        setBodyColor(getBodyColorRes());

        setStatusBarHeight(status_bar);

        // getBackIconRes returns R.drawable.click_back unless overridden, so the else branch runs
        // only when a subclass returns -1, and it falls back to that same drawable.
        if (getBackIconRes() != -1) {
            iv_click_back.setImageResource(getBackIconRes());
        } else {
            iv_click_back.setImageResource(R.drawable.click_back);
        }


        // Taps go through onBackClick, so subclasses can override that method rather than replace
        // the listener.
        ClickFilter_Tool.setClickFilter_Listener(container_click_back, view -> onBackClick());


        // -1 means no more button; INVISIBLE still reserves its space. Otherwise taps call
        // setupFullScreen, which does nothing unless overridden.
        if (getMoreIconRes() != -1) {
            iv_click_more.setImageResource(getMoreIconRes());
            container_click_more.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(container_click_more, view -> setupFullScreen());
        } else {
            container_click_more.setVisibility(View.INVISIBLE);
        }

        if (hasFadeBackground()) {
            container_click_back.setBackgroundResource(R.drawable.click_fade_bg);
            container_click_more.setBackgroundResource(R.drawable.click_fade_bg);
        }

        iv_baseline.setVisibility(View.VISIBLE);


        if (getTitleRes() != -1) {
            tv_page_title.setText(getTitleRes());
        } else {
            this.tv_page_title.setText("");
        }

        // getDataSource() is called again inside bindLinkage, so an override must return a
        // non-null Call both times. The first request binds with a null view. The retry lambda
        // re-enters bindLinkage with the view and callback it is invoked with, so each retry
        // builds a new loader and request. Without a source, onItemReady runs once with a null
        // loader and data and the body container id.
        if (getDataSource() != null) {
            bindLinkage(null, (view, callback) -> bindLinkage(view, callback));
        } else {
            onItemReady(null, null, R.id.container_body);
        }


    }

    protected int getMoreIconRes() {
        return -1;
    }

    protected int getTitleRes() {
        return -1;
    }

    /**
     * Takes a colour resource id, not a colour value; getResources().getColor resolves it.
     */
    protected void setBodyColor(@ColorRes int bodyColorRes) {
        container_body.setBackgroundColor(getResources().getColor(bodyColorRes));
    }


    protected int getBodyColorRes() {
        return R.color.colorWindowBg;
    }

    protected void setTitleText(String title) {
        tv_page_title.setText(title);
    }

    protected int getBackIconRes() {
        return R.drawable.click_back;
    }

    // Override These



    /**
     * 是否使用圆圈作为背景
     *
     * @return
     */
    protected boolean usesCircleBackground() {
        return false;
    }


    protected boolean hasFadeBackground() {
        return true;
    }


    /**
     * 展开时的 更多图标
     */
    protected int getCollapsedMoreIconRes() {
        return -1;
    }


    protected void setupFullScreen() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        applyLegacyFullScreen();
    }

    /**
     * true gives dark status-bar text, the baseline, the normal icons, fade container backgrounds
     * and a visible black title. false gives the white back icon, the collapsed more icon,
     * optional circle icon backgrounds, a white title hidden unless isTitleKeptWhenCollapsed, and
     * a transparent head. onOffsetChanged passes true once fully scrolled and false otherwise.
     */
    protected void setTitleStyle(boolean isExpand) {

        StatusBarUtils.setStatusBarDarkFont(Base_LinkageRecyclerViewActivity.this, isExpand);

        if (isExpand) {

            iv_baseline.setVisibility(View.VISIBLE);

            iv_click_back.setImageResource(getBackIconRes());
            // Clears any circle background the false branch put on the icon.
            iv_click_back.setBackground(null);

            // Keyed on getMoreIconRes, so a page without a more button never has its more icon
            // changed in either branch.
            if (getMoreIconRes() != -1) {
                iv_click_more.setImageResource(getMoreIconRes());
                iv_click_more.setBackground(null);
            }

            if (hasFadeBackground()) {
                container_click_back.setBackgroundResource(R.drawable.click_fade_bg);
                container_click_more.setBackgroundResource(R.drawable.click_fade_bg);
            }


            tv_page_title.setVisibility(View.VISIBLE);
            tv_page_title.setTextColor(getResources().getColor(R.color.colorBlackTitle));

        } else {

            iv_baseline.setVisibility(View.GONE);

            iv_click_back.setImageResource(R.drawable.click_white_back);

            if (getMoreIconRes() != -1) {
                iv_click_more.setImageResource(getCollapsedMoreIconRes());
            }

            // Moves the backgrounds from the containers onto the icons themselves; the true branch
            // clears the icon backgrounds again.
            if (usesCircleBackground()) {

                container_click_back.setBackground(null);
                container_click_more.setBackground(null);

                iv_click_back.setBackgroundResource(R.drawable.shape_circle_edit);
                iv_click_more.setBackgroundResource(R.drawable.shape_circle_edit);
            }

            if (!isTitleKeptWhenCollapsed()) {
                tv_page_title.setVisibility(View.INVISIBLE);
            }
            tv_page_title.setTextColor(getResources().getColor(R.color.colorWhite));

            // 0 / 100 gives alpha 0, a fully transparent head background.
            setHeadAlpha(100, 0);

        }
    }


    protected boolean isTitleKeptWhenCollapsed() {
        return false;
    }


    /**
     * The cast needs v to be a direct child of a LinearLayout, or it throws ClassCastException.
     * The height is written into the existing params object, and setLayoutParams is not called
     * here.
     */
    protected void setStatusBarHeight(View v) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);
    }

    /**
     * AppBarLayout reports offsets from 0 down to minus the total scroll range, hence Math.abs.
     * With a range of 300, an offset of -150 gives alpha 0.5 and the expanded branch. An offset of
     * -300 reaches the range, so it takes the collapsed branch, which switches style only if it
     * was not already collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int scrollRange = appBarLayout.getTotalScrollRange();
        int absVerticalOffset = Math.abs(verticalOffset);

        setHeadAlpha(scrollRange, absVerticalOffset);

        if (absVerticalOffset >= scrollRange) {

            //  Collapsed
            isExpanded = false;
            if (!isCollapsed) {
                onCollapsed();
                setTitleStyle(true);
                isCollapsed = true;
            }
        } else {

            // Expanded
            isCollapsed = false;
            if (!isExpanded) {
                onExpanded();
                setTitleStyle(false);
                isExpanded = true;
            }
        }
    }


    /**
     * Set the head background alpha
     *
     * @param scrollRange
     * @param verticalOffset
     */
    protected void setHeadAlpha(int scrollRange, int verticalOffset) {
        // Turns the offset into a fraction of the range applied to colorTitleBg; for example 75 of
        // 300 gives 0.25. The division is done in float, so a scrollRange of 0 does not throw.
        float alpha = verticalOffset * 1.0f / scrollRange;
        container_head.setBackgroundColor(AppUtils2.adjustColorAlpha(getResources().getColor(R.color.colorTitleBg), alpha));
    }


    /**
     * Call back
     */
    public void onExpanded() {

    }

    /**
     * call back
     */
    public void onCollapsed() {

    }


    public int getEmptyStringRes() {
        return R.string.http_no_data;
    }

    public int getLoadingStringRes() {
        return R.string.http_msg_loading;
    }

    public String getRequestTag() {
        return null;
    }


    /**
     * Null, the default, means no request is made and initData calls onItemReady directly.
     */
    public Call<String> getDataSource() {
        return null;
    }

    /**
     * Gets the loader, body and status code of a successful request. With no data source it gets
     * null, null and R.id.container_body instead, so overrides must handle null data.
     */
    protected void onItemReady(LoadState loading, JSONObject data, int reviewStatus) {

    }

    /**
     * Starts the request with a new loader of status 2, plus v, -99 and the body container id. A
     * successful body goes to onItemReady, and onStatus is ignored. onError and onStatusDetail
     * both give v and retryListener to AppUtils.setupRefreshView so the user can retry.
     * onStatusDetail passes nStatusCode and nCacheType where onError passes the request tag and
     * error type.
     */
    private void bindLinkage(View v, ViewPositionCallback retryListener) {
        LoadState loader = buildLoader(2);
        DialogApi.requestInView(getDataSource(), new IntResultCallback() {
            @Override
            public void onData(LoadState loader, JSONObject body, int statusCode) {
                Base_LinkageRecyclerViewActivity.this.onItemReady(loader, body, statusCode);
            }

            @Override
            public void onStatus(LoadState loader, int reviewStatus) {

            }

            @Override
            public void onError(int _nRequestTag, int errorType) {
                AppUtils.setupRefreshView(Base_LinkageRecyclerViewActivity.this, v, retryListener, _nRequestTag, errorType);
            }

            @Override
            public void onStatusDetail(LoadState loader, int nStatusCode, int _nRequestTag, int nCacheType) {
                AppUtils.setupRefreshView(Base_LinkageRecyclerViewActivity.this, v, retryListener, nStatusCode, nCacheType);
            }
        }, loader, this, v, -99, R.id.container_body);
    }
}
