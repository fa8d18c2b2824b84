/*
 * Shows banners in a horizontally scrolling list that settles on one item per fling and tells
 * registered listeners which banner is showing. The PagerSnapHelper attached in the constructor
 * does the settling. When scrolling turns idle, onScrollStateChanged finds the first fully visible
 * position, maps it through the adapter's getBannerPosition, and notifies every listener only when
 * that position has changed. Adapters must be installed with setBannerAdapter: a plain setAdapter
 * leaves bannerAdapter null, so no listener is called.
 */
package com.pelnono.teacher.model.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向翻页的轮播图：每次停在一页，停下后通知页码
 */
public class BannerPager extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageSelected(int current);
    }

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private BannerAdapter<?> bannerAdapter;
    /**
     * Starts at -1, which no visible item has, so the first idle stop on any item notifies.
     */
    private int currentPage = -1;

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public BannerAdapter<?> getBannerAdapter() {
        return bannerAdapter;
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        bannerAdapter = adapter;
        setAdapter(adapter);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging, settling, a missing banner adapter, or a layout manager that is not a
        // LinearLayoutManager all return here without notice.
        if (state != SCROLL_STATE_IDLE || bannerAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // NO_POSITION comes back when no item is fully in view, and a stop on the same item as
        // before sends nothing again.
        if (position == NO_POSITION || position == currentPage) {
            return;
        }
        currentPage = position;
        for (OnPageChangeListener listener : pageChangeListeners) {
            listener.onPageSelected(bannerAdapter.getBannerPosition(position));
        }
    }

    public abstract static class BannerAdapter<VH extends BannerViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }

        /**
         * 列表位置对应的轮播图序号
         */
        public int getBannerPosition(int position) {
            int count = getItemCount();
            // With 3 items, list position 7 gives 7 % 3 = 1, and an empty adapter gives 0 instead
            // of dividing by zero.
            return count == 0 ? 0 : position % count;
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }
    }
}
