/*
 * Hosts a web page in an AgentWeb view and gives page scripts a bridge object. getInstance stores
 * the bridge object and a height mode on the fragment. initLayout then builds the AgentWeb inside
 * the container, loads getUrl(), enables JavaScript and registers the bridge. Finally it places a
 * logo and caption beneath the web view. The two fields are set only by getInstance, so other ways
 * of creating the fragment leave them at null and false.
 */
package com.seltaza.core.fragment.agent_web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.widget.WebLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;

public class BounceAgentWebFragment extends BaseAgentWebFragment {

    /**
     * Any object may be passed here; it is exposed to page scripts under the name "android".
     */
    Object appInterface;
    boolean isMatchParent;

    public static BounceAgentWebFragment getInstance(Object appInterface,Bundle bundle,boolean isMatchParent){
        BounceAgentWebFragment agentWebFragment = new BounceAgentWebFragment();
        agentWebFragment.setArguments(bundle);
        agentWebFragment.appInterface = appInterface;
        agentWebFragment.isMatchParent = isMatchParent;
        return agentWebFragment;
    }

    @Override
    protected void initLayout() {

        // Width is always -1 (MATCH_PARENT). Only the height follows the flag: true fills the
        // container, false wraps the page content.
        int layoutHeight = isMatchParent ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Builder order matters: the parent, indicator, settings, clients and layout are
        // configured before createAgentWeb(), and ready() comes before go() loads the URL. The
        // clients and settings come from the base class.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent((ViewGroup) findViewById(R.id.agent_web_container), new RelativeLayout.LayoutParams(-1,
                        layoutHeight))
                .useDefaultIndicator(Color.parseColor("#E7A3FF"), 2)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setWebLayout(getWebLayout())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setMainFrameErrorView(R.layout.core_web_error,-1)
                .createAgentWeb()
                .ready()
                .go(getUrl());


        // JavaScript is switched on here, after creation, because the "android" bridge is only
        // reachable from scripts when it is enabled.
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", appInterface);

        //在网页容器底层添加 logo 和文字
        addBGChild(mAgentWeb.getWebCreator().getWebParentLayout());

    }

    /**
     * Subclasses can override this to supply a different web layout to the builder.
     */
    protected IWebLayout getWebLayout() {
        return new WebLayout(getActivity());
    }


    /**
     * 设置容器背景色，并在网页下层添加 logo 图标和文字
     */
    protected void addBGChild(final FrameLayout mWebParentLayout) {

        //logo 图标和文字
        LinearLayout mLogoAndDesc = new LinearLayout(mWebParentLayout.getContext());
        mLogoAndDesc.setGravity(Gravity.CENTER);
        mLogoAndDesc.setOrientation(LinearLayout.VERTICAL);
        ImageView mLogoView = new ImageView(getContext());
        mLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Loads only a local image into the logo view and falls back to the launcher icon.
        new ImageLoader.Builder(this)
                .setImageView(mLogoView)
                .onlyShowLocal()
                .setDefaultImage(R.mipmap.ic_launcher)
                .build();

        int dimenPx = PageTools.getDimensPx(getContext(), R.dimen.web_logo_size);
        mLogoAndDesc.addView(mLogoView, new LinearLayout.LayoutParams(dimenPx
                , dimenPx));

        TextView message = new TextView(mWebParentLayout.getContext());
        message.setText(R.string.web_tech_provide);
        message.setTextSize(10);
        message.setSingleLine(true);
        message.setTextColor(getResources().getColor(R.color.color_web_text));

        // -2 is WRAP_CONTENT for both the caption's width and height.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.topMargin = ScreenUtils.dpToPx(6);
        mLogoAndDesc.addView(message, messageParams);
        mWebParentLayout.setBackgroundColor(getResources().getColor(R.color.color_web_background));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ScreenUtils.dpToPx(15);
        // Index 0 puts the logo block first in the frame, so it is drawn beneath the web view and
        // shows only where the page leaves it uncovered.
        mWebParentLayout.addView(mLogoAndDesc, 0, params);

    }

}
