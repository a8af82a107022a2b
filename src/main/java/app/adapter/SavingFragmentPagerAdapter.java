/*
 * Supplies fragments to a ViewPager and keeps each fragment and its saved instance state under a
 * long item id, which defaults to the position. instantiateItem reuses a live fragment for that
 * id, or builds one with getItem, restores any saved state and queues an add tagged "f" plus the
 * id. destroyItem saves the state of a fragment that is still added and queues its removal. All
 * queued adds and removes share one transaction that finishUpdate commits at once, so the pager's
 * order of startUpdate, instantiate or destroy, then finishUpdate must hold. saveState and
 * restoreState carry both maps through the pager's Bundle.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import support.collection.LongKeyedArray;

/**
 * 以 itemId 为键缓存 Fragment 及其保存状态的 PagerAdapter
 */
public abstract class SavingFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    private final LongKeyedArray<Fragment> fragments = new LongKeyedArray<Fragment>();
    private final LongKeyedArray<Fragment.SavedState> savedStates = new LongKeyedArray<Fragment.SavedState>();

    public SavingFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Subclasses can return stable ids so a page keeps its cached fragment and state when it
     * moves; by default, page 3 uses id 3.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        int itemPosition = getItemPosition(fragment);

        long itemId;
        int indexOfFragment = fragments.indexOfValue(fragment);
        if (indexOfFragment != -1) {
            itemId = fragments.keyAt(indexOfFragment);
            fragments.removeAt(indexOfFragment);
        } else {
            // A fragment that is not in the cache is filed under id -1 for the state handling
            // below.
            itemId = -1L;
        }

        // State is kept only if the fragment is still added and its page still exists. Otherwise
        // any old state for the id is dropped, so a page removed with POSITION_NONE starts fresh
        // if its id returns.
        if (fragment.isAdded() && itemPosition != POSITION_NONE) {
            savedStates.put(itemId, fragmentManager.saveFragmentInstanceState(fragment));
        } else {
            savedStates.remove(itemId);
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits synchronously, even after the host has saved its state. The field is then
            // cleared so the next batch opens a new transaction.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final long itemId = getItemId(position);

        // A cached fragment is already added, so it is returned without touching the transaction.
        Fragment fragment = fragments.get(itemId);
        if (fragment != null) {
            return fragment;
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        fragment = getItem(position);
        final Fragment.SavedState savedState = savedStates.get(itemId);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // Each fragment is added hidden; setPrimaryItem turns on the menu and the user-visible
        // hint only for the current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(itemId, fragment);
        // The tag matches the keys saveState writes, and restoreState parses the id back from it
        // after the leading f.
        currentTransaction.add(container.getId(), fragment, "f" + itemId);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            final Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            // Saved states are stored under their decimal id, which never starts with f, and the
            // key list under "states". Because of this, the later loop over f-prefixed keys sees
            // only fragment entries.
            final long[] fss = bundle.getLongArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (long savedStateKey : fss) {
                    savedStates.put(savedStateKey, (Fragment.SavedState) bundle.getParcelable(Long.toString(savedStateKey)));
                }
            }

            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    final Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        fragment.setMenuVisibility(false);
                        fragments.put(Long.parseLong(key.substring(1)), fragment);
                    } else {
                        Log.w("FragmentPagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;

        if (savedStates.size() > 0) {
            state = new Bundle();

            final long[] fss = new long[savedStates.size()];
            for (int i = 0; i < savedStates.size(); i++) {
                final Fragment.SavedState savedState = savedStates.valueAt(i);
                fss[i] = savedStates.keyAt(i);
                state.putParcelable(Long.toString(fss[i]), savedState);
            }
            state.putLongArray("states", fss);
        }

        for (int i = 0; i < fragments.size(); i++) {
            final Fragment fragment = fragments.valueAt(i);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                final String key = "f" + fragments.keyAt(i);
                fragmentManager.putFragment(state, key, fragment);
            }
        }

        return state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container needs an id because instantiateItem adds fragments into it by that id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

}
