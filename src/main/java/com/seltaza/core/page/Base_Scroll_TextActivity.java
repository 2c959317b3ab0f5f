/*
 * Provides a base screen with a text-button title bar over a scrolling body, built like the
 * image-button variant but with string resources. initData passes the body layout, refresh
 * callback and background colour to AppUtils.initScrollViewWithLayout, then fills the bar from
 * overridable hooks where -1 means default or hidden. Both buttons call the page's RefreshCallback
 * first, when present, and then handleBackPress or onSubmitClick. The bound fields must be filled
 * before initData runs, and onViewReady is called once the bar is ready.
 */
package com.seltaza.core.page;

import app.callback.RefreshCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

/**
 *
 * 带有标题栏的基类Activity
 *
 */
public class Base_Scroll_TextActivity extends BaseActivity {

    @BindView(R.id.iv_baseline)
    protected ImageView iv_baseline;
    @BindView(R.id.ll_title_back)
    LinearLayout ll_title_back;
    /**
     * Left package-private, like the other bound views, so the binding class can assign it.
     */
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;

    @BindView(R.id.ll_image_submit)
    LinearLayout ll_image_submit;
    @BindView(R.id.tv_title_submit)
    TextView tv_title_submit;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @Override
    protected void initData(Bundle state) {
        // Scroll and body setup runs before the bar is configured; the default -1 header id and
        // null callback are passed on unchanged.
        AppUtils.initScrollViewWithLayout(this,R.id.hdx_body
                ,getHeaderResId(),getPageCallback(),setupFullScreen());

        // bindViews here returns a string resource id for the left text and is called twice, so it
        // must be stable; -1 shows btn_dialog_cancel.
        if (bindViews() != -1) {
            tv_title_back.setText(bindViews());
        } else {
            tv_title_back.setText(R.string.btn_dialog_cancel);
        }

        // The callback is fetched on each click; null skips straight to handleBackPress.
        ClickFilter_Tool.setClickFilter_Listener(ll_title_back,view -> {
            //先执行刷新数据的回调
            RefreshCallback cb = getPageCallback();
            if (cb != null) cb.onRefresh();

            //然后调用返回事件处理
            handleBackPress();
        });

        // The right text button shows and gets a listener only for a non -1 string id; otherwise
        // it is GONE and onSubmitClick never runs.
        if (getSubmitTextRes() != -1) {
            ll_image_submit.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(ll_image_submit,view -> {
                //先执行刷新数据的回调
                RefreshCallback cb = getPageCallback();
                if (cb != null) cb.onRefresh();

                //再执行定制的点击处理逻辑
                onSubmitClick();
            });
            tv_title_submit.setText(getSubmitTextRes());
        } else ll_image_submit.setVisibility(View.GONE);

        // -1 clears the title rather than keeping earlier text.
        if (getTitleRes() != -1) tv_page_title.setText(getTitleRes());
        else tv_page_title.setText("");

        // With fading off, both buttons keep their current backgrounds.
        if (isFadeEnabled()) {
            ll_title_back.setBackgroundResource(R.drawable.click_fade_bg);
            ll_image_submit.setBackgroundResource(R.drawable.click_fade_bg);
        }

        //隐藏横向分隔线
        iv_baseline.setVisibility(View.GONE);

        // Called after every view above is set, so subclasses may still adjust the bar.
        onViewReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_back_textframe;
    }

    //===== 以下方法供子类重载 =====

    /** 返回左侧按键文字资源Id / -1 显示取消 */
    protected int bindViews(){
        return -1;
    }

    /** 返回Body内容部分的布局资源Id */
    protected int getHeaderResId(){
        return -1;
    }

    /** 返回页面刷新数据的回调;<br />点击返回或右侧按键时会先调用其刷新方法 */
    protected RefreshCallback getPageCallback() {
        return null;
    }

    /** 返回右侧按键文字资源Id / -1 不显示(默认) */
    protected int getSubmitTextRes() {
        return -1;
    }

    /** 返回顶部标题资源Id / -1 空标题，其他值返回资源id */
    protected int getTitleRes(){
        return -1;
    }

    /** 返回页面背景颜色资源Id */
    protected int setupFullScreen() {
        // Gives a colour resource id used as the body background argument, not a full-screen flag.
        return R.color.colorWindowBg;
    }

    /** 是否显示按键时的淡入效果,默认开启 */
    protected boolean isFadeEnabled() {
        return true;
    }

    /** 初始化完成后的回调,供子类赋值 */
    protected void onViewReady() {}

    /** 点击完成事件的处理回调 */
    protected void onSubmitClick() {}
}
