/*
 * Forwards an item click, with its position and item id, to the adapter's OnItemClickListener read
 * through a static accessor. When no listener is set, the click is dropped.
 */
package app.calendar.pager.adapter;

import com.pelnono.library.selector.calendar.adapter.BaseRecyclerAdapter;

/**
 *
 * item 点击事件
 *
 */
public class AdapterItemListener extends BaseRecyclerAdapter.ItemClickHandler {
    public final BaseRecyclerAdapter adapter;

    public AdapterItemListener(BaseRecyclerAdapter baseRecyclerAdapter) {
        this.adapter = baseRecyclerAdapter;
    }

    @Override
    public void onItemClick(int position, long itemId) {
        if (BaseRecyclerAdapter.getOnItemClickListener(adapter) != null) BaseRecyclerAdapter.getOnItemClickListener(adapter).onItemClicked(position, itemId);
    }
}
