/*
 * Pages a list of fragments in list order; setFragments swaps the list and tells the pager to
 * redraw.
 */
package app.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drabetro.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the ask wizard, in the order of the list.
 */
public class ConsultPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public ConsultPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        // Keeps the caller's list object, so later changes to it show after the next
        // notifyDataSetChanged.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
