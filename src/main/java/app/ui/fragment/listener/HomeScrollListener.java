/*
 * Scroll listener for the home fragment's list. When a scroll state change happens at the bottom,
 * it appends the fragment's other items to the fragment's adapter. On every scroll it shows the
 * back-to-top button only when the fragment's scroll offset exceeds the scroll distance and is at
 * least the scroll threshold.
 */
package app.ui.fragment.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.nus.HomeFragment;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment homeFragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // An empty list has nothing to measure, so the bottom check is skipped.
        if (recyclerView.getChildCount() > 0) {
            // This is a pixel sum, not an item position. For example, offset
            // 1200 plus extent 800 gives 2000, which meets a range of 2000, so the bottom has been
            // reached.
            int visibleBottom = recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent();
            if (visibleBottom >= recyclerView.computeVerticalScrollRange()) {
                // newState is not checked, so this runs for any state change (dragging, settling
                // or idle) that occurs while the bottom is reached.
                HomeFragment.getAdapter(homeFragment).addOthers(HomeFragment.getOtherItems(homeFragment));
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is read from the fragment rather than derived from dx or dy; this listener
        // never updates it.
        if (HomeFragment.getScrollOffset(homeFragment) <= HomeFragment.getScrollDistance(homeFragment)) {
            // 隐藏返回顶部
            HomeFragment.getBackTopButton(homeFragment).setVisibility(View.GONE);
        } else if (HomeFragment.getScrollDistance(homeFragment) < HomeFragment.getScrollOffset(homeFragment)
                && HomeFragment.getScrollOffset(homeFragment) < HomeFragment.getScrollThreshold(homeFragment)) {
            // 隐藏返回顶部
            HomeFragment.getBackTopButton(homeFragment).setVisibility(View.GONE);
        } else {
            // 显示返回顶部
            HomeFragment.getBackTopButton(homeFragment).setVisibility(View.VISIBLE);
        }
    }

}
