/*
 * Connects each view field of Fragment_Main_Mine to its view in the inflated layout, and clears
 * those fields again. The constructor looks up every id under source with ButterKnife's Utils
 * helpers, which throw if a required view is missing or, where a type is given, is not of that
 * type, and name the field in the message. unbind nulls every field and the target, so a second
 * call fails. The constructor must run before the fragment reads any bound field, as initData
 * does.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.raphets.roundimageview.RoundImageView;

public class Fragment_Main_Mine_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. That null is the guard against unbinding twice.
     */
    private Fragment_Main_Mine target;

    @UiThread
    public Fragment_Main_Mine_ViewBinding(Fragment_Main_Mine target, View source) {
        this.target = target;

        target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
        target.tvVipDeadline = Utils.findRequiredViewAsType(source, R.id.tv_vip_deadline, "field 'tvVipDeadline'", TextView.class);
        target.mine_refresh = Utils.findRequiredViewAsType(source, R.id.mine_refresh, "field 'mine_refresh'", SmartRefreshLayout.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        target.tv_paper = Utils.findRequiredViewAsType(source, R.id.tv_paper, "field 'tv_paper'", TextView.class);
        target.mine_container = Utils.findRequiredViewAsType(source, R.id.mine_container, "field 'mine_container'", RelativeLayout.class);
        target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", RoundImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        // These fields are declared as plain View, so the untyped lookup is used without a cast.
        // Their children are read later by id in setSettingItem and setWalletItem.
        target.dynamic_concern = Utils.findRequiredView(source, R.id.dynamic_concern, "field 'dynamic_concern'");
        target.dynamic_fans = Utils.findRequiredView(source, R.id.dynamic_fans, "field 'dynamic_fans'");
        target.dynamic_footprint = Utils.findRequiredView(source, R.id.dynamic_footprint, "field 'dynamic_footprint'");
        target.wallet_mine = Utils.findRequiredViewAsType(source, R.id.wallet_mine, "field 'wallet_mine'", RelativeLayout.class);
        target.TV_RMB = Utils.findRequiredViewAsType(source, R.id.TV_RMB, "field 'TV_RMB'", TextView.class);
        target.wallet_top_up_currency = Utils.findRequiredView(source, R.id.wallet_top_up_currency, "field 'wallet_top_up_currency'");
        target.wallet_chat_income = Utils.findRequiredView(source, R.id.wallet_chat_income, "field 'wallet_chat_income'");
        target.wallet_chat_earnings = Utils.findRequiredView(source, R.id.wallet_chat_earnings, "field 'wallet_chat_earnings'");
        target.wallet_gift_earnings = Utils.findRequiredView(source, R.id.wallet_gift_earnings, "field 'wallet_gift_earnings'");
        target.btn_go_complete = Utils.findRequiredViewAsType(source, R.id.btn_go_complete, "field 'btn_go_complete'", Button.class);
        target.id_card_view = Utils.findRequiredViewAsType(source, R.id.id_card_view, "field 'id_card_view'", CardView.class);
        target.layLinkPromotion = Utils.findRequiredViewAsType(source, R.id.layLinkPromotion, "field 'layLinkPromotion'", LinearLayout.class);
        target.layPosterPromotion = Utils.findRequiredViewAsType(source, R.id.layPosterPromotion, "field 'layPosterPromotion'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_Main_Mine target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields are nulled, so the guard above trips even if
        // unbind is entered again.
        this.target = null;

        // Every field set in the constructor is cleared here, so the fragment does not keep views
        // from a layout that is gone. Any field added to the constructor needs a matching line
        // here.
        target.ivVipLevel = null;
        target.tvVipDeadline = null;
        target.mine_refresh = null;
        target.iv_setting = null;
        target.tv_paper = null;
        target.mine_container = null;
        target.iv_user_photo = null;
        target.tv_nickname = null;
        target.tv_id = null;
        target.dynamic_concern = null;
        target.dynamic_fans = null;
        target.dynamic_footprint = null;
        target.wallet_mine = null;
        target.TV_RMB = null;
        target.wallet_top_up_currency = null;
        target.wallet_chat_income = null;
        target.wallet_chat_earnings = null;
        target.wallet_gift_earnings = null;
        target.btn_go_complete = null;
        target.id_card_view = null;
        target.layLinkPromotion = null;
        target.layPosterPromotion = null;
    }
}
