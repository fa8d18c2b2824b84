/*
 * Page-change listener that scrolls the list of the newly selected page, 0, 1 or 2, to the
 * position the helper stores for that page. Page 0 uses the RecyclerView passed to the
 * constructor, while pages 1 and 2 get their lists through static RecyclerPagerHelper accessors.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolls the list of the selected page to its stored position.
 */
public class PageSyncListener implements ViewPager.OnPageChangeListener
{
    public final RecyclerView recyclerView;
    public final RecyclerPagerHelper owner;

    public PageSyncListener(
            RecyclerPagerHelper owner,
            RecyclerView recyclerView)
    {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels)
    {
        // do nothing
    }

    @Override
    public void onPageSelected(int position)
    {
        // A stored -1 falls back to position 0, and any other value is used as given, e.g. a
        // stored 12 scrolls page 1's list to item 12; page indexes above 2 do nothing.
        switch (position)
        {
            case 0:
                recyclerView.scrollToPosition(RecyclerPagerHelper.getFirstPagePosition(owner) != -1 ? RecyclerPagerHelper.getFirstPagePosition(owner) : 0);
                break;

            case 1:
                RecyclerPagerHelper.getSecondPageList(owner).scrollToPosition(RecyclerPagerHelper.getSecondPagePosition(owner) != -1 ? RecyclerPagerHelper.getSecondPagePosition(owner) : 0);
                break;

            case 2:
                RecyclerPagerHelper.getThirdPageList(owner).scrollToPosition(RecyclerPagerHelper.getThirdPagePosition(owner) != -1 ? RecyclerPagerHelper.getThirdPagePosition(owner) : 0);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // do nothing
    }
}
