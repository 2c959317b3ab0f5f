/*
 * Supplies a ViewPager with pages from a list of BaseFragment, where getCount and getItem read the
 * list directly. setFragments swaps in a new list after removing every old fragment from the
 * FragmentManager in one transaction that runs at once, then notifies the pager.
 */
package com.seltaza.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.seltaza.core.fragment.BaseFragment;

import java.util.List;

public class FragmentPager_Adapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentData;

    private FragmentManager fmPage;

    public FragmentPager_Adapter(FragmentManager fm, List<BaseFragment> fragmentData){
        super(fm);
        this.fragmentData = fragmentData;
        this.fmPage = fm;
    }

    @Override
    public int getCount() {
        return fragmentData.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentData.get(position);
    }

    public void setFragments(List<BaseFragment> fragments) {
        if (this.fragmentData != null) {
            FragmentTransaction ft = fmPage.beginTransaction();
            for (Fragment f : this.fragmentData) {
                ft.remove(f);
            }
            ft.commit();
            fmPage.executePendingTransactions();
        }
        this.fragmentData = fragments;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE marks every page as gone, so after notifyDataSetChanged the pager rebuilds all
     * of them from the new list through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
