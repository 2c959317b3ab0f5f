/*
 * A title-bar screen template. It inflates core_back_frame, and initData places the subclass
 * content layout into hdx_body through AppUtils. It then sets up the back icon, the title and at
 * most one submit action, text or image, from resource hooks where -1 means absent. Back clicks
 * and image-submit clicks run the getBackListener callback before their own action. initData ends
 * by calling onContentReady so subclasses can finish styling.
 */
package com.seltaza.core.page;

import app.callback.RefreshCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class Base_BackActivity extends BaseActivity {

    @BindView(R.id.hdx_status_bar)
    protected View hdx_status_bar;
    @BindView(R.id.hdx_title)
    protected RelativeLayout hdx_title;
    @BindView(R.id.tv_page_title)
    protected TextView tv_page_title;
    @BindView(R.id.iv_baseline)
    protected ImageView iv_baseline;
    @BindView(R.id.ll_title_back)
    LinearLayout ll_title_back;
    @BindView(R.id.iv_click_left_back)
    ImageView iv_click_left_back;
    @BindView(R.id.ll_image_submit)
    protected LinearLayout ll_image_submit;
    @BindView(R.id.iv_title_submit)
    protected ImageView iv_title_submit;
    @BindView(R.id.ll_text_submit)
    LinearLayout ll_text_submit;
    @BindView(R.id.tv_title_submit)
    protected TextView tv_title_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.core_back_frame;
    }

    public void goBack() {
        this.handleBackPress();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getContentLayoutRes, getBackListener and getBackgroundRes are overridable hooks, so
        // subclasses choose the body content and background here.
        AppUtils.initRelativeLayoutWithLayout(this, R.id.hdx_body, getContentLayoutRes(), getBackListener(), getBackgroundRes());

        if (getBackIconRes() != -1) {
            iv_click_left_back.setImageResource(getBackIconRes());
        } else {
            iv_click_left_back.setImageResource(R.drawable.click_white_back);
        }

        // The back hook runs before goBack, so it fires even when shouldFinishOnBack keeps the
        // page open.
        ClickFilter_Tool.setClickFilter_Listener(ll_title_back, v -> {
            //返回前的回调钩子
            RefreshCallback hook = getBackListener();
            if (null != hook) {
                hook.onRefresh();
            }
            goBack();
        });

        // The text action takes priority. The image action shows only when no text resource is
        // given, so if both are set only the text appears.
        if (getSubmitTextRes() != -1) {
            ll_text_submit.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(ll_text_submit, v -> onTextSubmit());
            tv_title_submit.setText(getSubmitTextRes());
        } else {
            ll_text_submit.setVisibility(View.GONE);
        }

        //图片
        if (getSubmitImageRes() != -1 && getSubmitTextRes() == -1) {
            ll_image_submit.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(ll_image_submit, v -> {
                // Image submit also fires the back listener's onRefresh; text submit does not.
                RefreshCallback hook = getBackListener();
                if (null != hook) {
                    hook.onRefresh();
                }
                onImageSubmit();
            });
            int resId = getSubmitImageRes();
            iv_title_submit.setImageResource(resId);
        } else {
            ll_image_submit.setVisibility(View.GONE);
        }

        if (getTitleRes() != -1) {
            tv_page_title.setText(getTitleRes());
        } else {
            // With no title resource the title is cleared, not left as the layout's text.
            tv_page_title.setText("");
        }

        //默认提供返回按钮的透明效果
        if (this.shouldFadeBackground()) {
            ll_title_back.setBackgroundResource(R.drawable.click_fade_bg);
            ll_image_submit.setBackgroundResource(R.drawable.click_fade_bg);
        }

        iv_baseline.setVisibility(View.VISIBLE);

        // Called last, so subclasses see a fully configured title bar.
        this.onContentReady(savedInstanceState);
    }

    protected int getBackIconRes(){
        return -1;
    }

    protected int getBackgroundRes() {
        return R.color.colorWindowBg;
    }

    protected RefreshCallback getBackListener() {
        return null;
    }

    protected int getContentLayoutRes() {
        return -1;
    }

    /**
     * 是否需要处理背景透明效果
     */
    protected boolean shouldFadeBackground() {
        return true;
    }


    protected void onContentReady(Bundle saveInstanceState) {
    }


    protected void onImageSubmit() {

    }

    protected void onTextSubmit() {

    }

    protected int getSubmitTextRes() {
        return -1;
    }

    protected int getSubmitImageRes() {
        return -1;
    }

    protected int getTitleRes() {
        return -1;
    }
}
