package app.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Base of the tab pagers: each page is kept under its key, so a page keeps its fragment and state
 * while tabs move.
 */
public abstract class BaseTabPagerAdapter extends SavingFragmentPagerAdapter {

    public BaseTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The key of a page; by default its position. */
    public String getItemKey(int position) {
        return "" + position;
    }

    @Override
    public long getItemId(int position) {
        return getItemKey(position).hashCode();
    }
}
