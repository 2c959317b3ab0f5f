/*
 * A lazily loaded fragment that fills a profile page's fields from an EntityHomePage passed to its
 * constructor. initData reads the bound views, so they must be bound before it runs. It picks a
 * certification stamp from the identity status and writes most fields as HTML: a colored label
 * followed by the value, or the "unknown" string when the value is empty. lazyLoad does nothing,
 * so all content comes from that one entity.
 */
package com.seltaza.partyboy.fragment;

import app.ui.fragment.BaseLazyFragment;
import com.seltaza.utils.AppUtils;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.entity.EntityHomePage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ToastUtils;
import com.calviria.JustifyTextView;

public class Fragment_HomePage_Information extends BaseLazyFragment {

    @BindView(R.id.stamp_certification)
    ImageView stamp_certification;
    @BindView(R.id.tvAccountID)
    TextView tvAccountID;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_emotion)
    TextView tv_emotion;
    @BindView(R.id.tv_character)
    JustifyTextView tv_character;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_signature)
    JustifyTextView tv_signature;
    /**
     * Set only by the constructor. initData dereferences it without a null check, so it must not
     * be null.
     */
    EntityHomePage homePage;

    public Fragment_HomePage_Information(EntityHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage_information;
    }

    @Override
    protected void initData() {
        // Status 1 shows the loading stamp and 2 the certified stamp. Any other value, including 0
        // or a negative, shows the plain stamp.
        int status = homePage.getIdentityStatus();
        switch (status) {
            case 1:
                stamp_certification.setImageResource(R.mipmap.stamp_loading);
                break;
            case 2:
                stamp_certification.setImageResource(R.mipmap.stamp_certification);
                break;
            default:
                stamp_certification.setImageResource(R.mipmap.stamp);
                break;
        }

        // The string is built with the value first and then replaced when the value is empty, so
        // an empty room number shows the label plus "unknown" rather than the label alone.
        String str = AppUtils.wrapFontColor(getResources().getString(R.string.homePage_ID), "#929292") + homePage.getRoomNumber();
        if (AppUtils.isEmpty(homePage.getRoomNumber())) {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homePage_ID), "#929292") + getResources().getString(R.string.unknown);
        }
        AppUtils2.setHtmlText(tvAccountID, str);

        // Only a value of 1 selects the male text; every other sex value, including 0, is shown as
        // female.
        if (homePage.getSex() != 1) {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_sex), "#929292") + getResources().getString(R.string.dialog_female);
            AppUtils2.setHtmlText(tv_sex, str);
        } else {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_sex), "#929292") + getResources().getString(R.string.dialog_male);
            AppUtils2.setHtmlText(tv_sex, str);
        }

        str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_emotion), "#929292") + homePage.getEmotion();
        if (AppUtils.isEmpty(homePage.getEmotion())) {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_emotion), "#929292") + getResources().getString(R.string.unknown);
        }
        AppUtils2.setHtmlText(tv_emotion, str);

        // Characters and signature go through JustifyTextView with no label prefix. Empty
        // characters show "unknown".
        if (AppUtils.isEmpty(homePage.getCharacters())) {
            tv_character.setTextJustified(getResources().getString(R.string.unknown), true);
        } else {
            tv_character.setTextJustified(homePage.getCharacters(), true);
        }

        str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_constellation), "#929292") + homePage.getConstellation();
        if (AppUtils.isEmpty(homePage.getConstellation())) {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_constellation), "#929292") + getResources().getString(R.string.unknown);
        }
        AppUtils2.setHtmlText(tv_constellation, str);

        // Age has no empty check, so whatever getAge returns is appended directly after the label.
        str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_age), "#929292") + homePage.getAge();
        AppUtils2.setHtmlText(tv_age, str);

        str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_city), "#929292") + homePage.getCity();
        if (AppUtils.isEmpty(homePage.getCity())) {
            str = AppUtils.wrapFontColor(getResources().getString(R.string.homepage_city), "#929292") + getResources().getString(R.string.unknown);
        }
        AppUtils2.setHtmlText(tv_city, str);

        // An empty mark shows the remark string instead of "unknown", unlike the other fields.
        if (AppUtils.isEmpty(homePage.getMark())) {
            tv_signature.setTextJustified(getResources().getString(R.string.remark), true);
        } else {
            tv_signature.setTextJustified(homePage.getMark(), true);
        }

    }

    @Override
    protected void lazyLoad() {

    }
}
