/*
 * Supplies a ViewPager with fragments from a list given through setFragments, keeping page state
 * through FragmentStatePagerAdapter. Every page title is empty.
 */
package com.pelnono.teacher.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by getItem and getCount, so setFragments must be called before the adapter is attached
     * to a pager.
     */
    public List<Fragment> fragments;

    public MPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        this.fragments = getFragments();
    }

    private List<Fragment> getFragments() {
        return this.fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-request every page after notifyDataSetChanged,
        // so a swapped fragment list takes effect.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
