/*
 * Pages a list of ready-made Views inside a MyViewPager; the container is cast to that type in
 * both instantiateItem and destroyItem. Each page reports half the pager's width, so two pages are
 * visible side by side. instantiateItem returns the View itself, which is why isViewFromObject
 * compares by identity.
 */
package com.pelnono.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnono.library.view.MyViewPager;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    public List<View> views;

    public MyPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        MyViewPager myViewPager = (MyViewPager) viewGroup;
        myViewPager.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        MyViewPager myViewPager = (MyViewPager) view;
        // Index 0 puts the new page first among the pager's children.
        myViewPager.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }
}
