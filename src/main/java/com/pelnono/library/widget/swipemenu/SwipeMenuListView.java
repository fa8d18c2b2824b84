/*
 * ListView whose rows can slide left to reveal a row of menu buttons. setAdapter wraps the given
 * adapter in MenuAdapter, which puts each row view into a SwipeRow holding the content plus a menu
 * built by the creator for that row's view type. Touch handling records the down point and row,
 * takes over once horizontal movement passes the touch slop and beats vertical movement, and then
 * scrolls that row between 0 and the menu width. On release the row snaps open past half the menu
 * width and is kept in openRow, which a touch on another row or a rebind closes.
 */
package com.pelnono.library.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.widget.swipemenu.SwipeMenu;
import app.widget.swipemenu.SwipeMenuCreator;
import app.widget.swipemenu.SwipeMenuItem;

/**
 * 可左滑出菜单的列表：每行的菜单由 SwipeMenuCreator 按行类型建好，左滑过半展开，
 * 点菜单项回调 onMenuItemClick(行位置, 菜单, 项序号)，回调返回 false 时收起。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row's scrollX at touch down, so a drag on an already open row continues from its open
     * offset.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touchRow is the row under the current gesture; openRow is the single row left open, if any.
     */
    private SwipeRow touchRow, openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // After wrapping, getAdapter returns the MenuAdapter, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position while child indices start at the first visible
        // position, hence the subtraction. Views that are not SwipeRows give null.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /** 横向移动超过阈值且大于纵向时开始侧滑 */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // For example, with a 16 px slop, a move of 20 px across and 10 down starts a swipe, while
        // 20 across and 25 down does not.
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchRow = rowAt(downX, downY);
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
            // Touching anywhere except the open row closes it at once, without animation.
            if (openRow != null && openRow != touchRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // Returning true makes the list take the rest of the gesture in onTouchEvent, which
            // sees swiping already set.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Records the down state the same way as onInterceptTouchEvent, so swipe detection
            // works whichever path the event took.
            onInterceptTouchEvent(ev);
        } else if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            swiping = true;
            // A copy of the event with ACTION_CANCEL ends ListView's own scroll or press handling
            // before the row takes over; the copy is recycled afterwards.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = touchRow.menuView.getMeasuredWidth();
        if (action == MotionEvent.ACTION_MOVE) {
            // The scroll grows as the finger moves left and is clamped to 0..menuWidth. For
            // example, startScroll 0, downX 500 and x 380 scroll 120 px, and with a 200 px menu a
            // drag past 200 stops at 200.
            int x = (int) (startScroll + downX - ev.getX());
            touchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Opens past half the menu: with a 200 px menu, scrollX 101 opens and 100 closes.
            boolean open = touchRow.getScrollX() > menuWidth / 2;
            touchRow.scrollTo(open ? menuWidth : 0, 0);
            openRow = open ? touchRow : null;
            swiping = false;
        }
        return true;
    }

    /** 一行：原内容占满宽度，菜单排在右边界外，左滑（scrollX）露出 */
    private class SwipeRow extends ViewGroup {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView tv = new TextView(context);
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setBackground(item.getBackground());
                tv.setOnClickListener(v -> {
                    // position is read at click time, so it is the row's most recently bound
                    // position. A listener returning true keeps the menu open, while no listener
                    // or false closes this row.
                    boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        scrollTo(0, 0);
                        if (openRow == this) {
                            openRow = null;
                        }
                    }
                });
                // Each button takes its item's width in pixels and the row's full height.
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        /**
         * Content stays at child index 0 with the menu after it; passing the same view again does
         * not re-add it.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // A fixed height in the content's layout params is used exactly; any other height is
            // measured unbounded, and the row and menu take the content's height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            content.layout(0, 0, w, content.getMeasuredHeight());
            // The menu lies just past the right edge, so a scrollX equal to its width shows it
            // fully.
            menuView.layout(w, 0, w + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** 把原适配器的每行包进 SwipeRow */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The recycled row's content goes back to the wrapped adapter as its convertView,
                // with the row as parent. The row's menu is kept, since ListView recycles rows
                // only within a view type and menus are built per type.
                row.setContent(adapter.getView(position, row.content, row));
            } else {
                // Each new row gets its own menu keyed by the row's view type; without a creator
                // it stays empty.
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(parent.getContext(), menu);
                row.setContent(adapter.getView(position, null, row));
            }
            row.position = position;
            // Rebound rows start closed, and if this was the open row that record is dropped,
            // because it now shows another position.
            row.scrollTo(0, 0);
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }
    }
}
