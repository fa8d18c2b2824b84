/*
 * Pages a fixed set of Fragments held by reference. addFragment changes the caller's list, and
 * setFragments swaps it for another list. The page count follows the list's current size. Neither
 * method notifies the pager, so the caller must do that.
 */
package com.pelnono.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取所有Fragment
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * 添加Fragment
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}
