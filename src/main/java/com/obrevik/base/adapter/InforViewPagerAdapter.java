/*
 * Serves a ViewPager2 from a list of fragments that belongs to the caller.
 */
package com.obrevik.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one per fragment in the given order. The titles are taken with the pages
 * but not kept: the screens put them on their TabLayout themselves (TabLayoutMediator).
 */
public class InforViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public InforViewPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments, List<String> titles) {
        // The fragments are hosted by the activity's fragment manager and tied to its lifecycle.
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance stored at position, so each page shows the fragment the caller
        // built.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The page count follows the caller's list, which is kept as given rather than copied.
        return fragments.size();
    }
}
