/*
 * Hosts two login pages, password and SMS code, in a pager and switches between them. initData
 * creates each page with a callback that moves the pager to the other page: the password page
 * sends it to position 1 and the code page to 0. Both pages go to ViewPagerHelper with
 * onPageSelected as the page listener. On each page change onPageSelected hides the keyboard of
 * the page being left, and hideKeyboard lets a host hide the password page's keyboard.
 */
package com.seltaza.partyboy.fragment;

import app.ui.fragment.BaseLazyFragment;
import app.log.Logger;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class Fragment_User_Login extends BaseLazyFragment {

    /**
     * Both page fields are set only in initData; the null checks below cover calls that come
     * before it runs.
     */
    Fragment_Login_Password fragment_login_password;
    Fragment_Login_Code fragment_login_code;

    public static Fragment_User_Login newInstance() {
        return new Fragment_User_Login();
    }

    @BindView(R.id.login_vp)
    NoScrollViewPager login_vp;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {

        List<Fragment> fragments = new ArrayList<>();
        // The password page is added first, which puts it at position 0 and the code page at 1.
        // The setCurrentItem callbacks and onPageSelected rely on that order.
        fragment_login_password = Fragment_Login_Password.newInstance(() -> login_vp.setCurrentItem(1));
        fragments.add(fragment_login_password);

        fragment_login_code = Fragment_Login_Code.newInstance(() -> login_vp.setCurrentItem(0));
        fragments.add(fragment_login_code);

        login_vp.setScroll(true);
        ViewPagerHelper.setupPager(login_vp, fragments, getChildFragmentManager(), this::onPageSelected, -1, 0);
    }

    /**
     * The pager helper calls this with a position. It hides the keyboard of the page that
     * is not at that position: 0 reaches the code page and 1 reaches the password page. Any other
     * position does nothing.
     */
    private void onPageSelected(int position) {

        Logger.logError("Fragment_User_Login -> " + position);

        switch (position) {
            case 0:
                if (fragment_login_code != null) {
                    fragment_login_code.hideKeyboard();
                }
                break;
            case 1:
                if (fragment_login_password != null) {
                    fragment_login_password.hideKeyboard();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    public void hideKeyboard() {
        if (fragment_login_password != null) {
            fragment_login_password.hideKeyboard();
        }
    }
}
