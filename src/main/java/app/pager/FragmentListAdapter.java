/*
 * Pager adapter over a list of BaseLazyFragment pages that can be replaced. setFragments removes
 * the old fragments from the FragmentManager and runs that removal at once before swapping the
 * list. getItemPosition returns POSITION_NONE, so on notifyDataSetChanged the pager drops and
 * rebuilds every page and shows the new fragments instead of cached ones.
 */
package app.pager;

import app.ui.fragment.BaseLazyFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<BaseLazyFragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentListAdapter(FragmentManager fm, List<BaseLazyFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
        this.fragmentManager = fm;
    }

    public void setFragments(List<BaseLazyFragment> fragments) {
        if (this.fragments != null) {
            // The removal must finish before notifyDataSetChanged; otherwise the adapter could
            // find the old fragments by tag and reattach them.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..size-1, and the list must be non-null before the pager asks
        // for items.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
