/*
 * Horizontal tab bar set up through chained setters and then built by initialise. initialise
 * creates one equal-width cell per added item, each holding an icon at child 0 and a title at
 * child 1. A click on a cell goes to select, which updates selectedPosition, repaints all cells
 * through refresh and then notifies the listener. refresh matches cells to items by index, so
 * items added after initialise are not shown until initialise runs again. The colour setters take
 * resource ids; a 0 for either means the titles keep the TextView default colours.
 */
package com.pelnono.library.widget.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.widget.TabItem;

/**
 * 底部导航条：每项一格（图标 + 标题），选中格用选中图标和激活色，其余用未选中图标和默认色。
 * 颜色以资源 id 传入。
 */
public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<TabItem> items = new ArrayList<>();
    private int mode;
    private int backgroundStyle;
    private int activeColorRes;
    private int inActiveColorRes;
    private int firstSelectedPosition;
    /**
     * Holds -1 until initialise runs, and after that the value of firstSelectedPosition, which
     * defaults to 0.
     */
    private int selectedPosition = -1;
    /**
     * Default colours of a freshly created TextView, used for a title when the matching colour
     * resource id is 0.
     */
    private ColorStateList defaultTitleColors;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorRes) {
        activeColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorRes) {
        inActiveColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public BottomNavigationBar addItem(TabItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelectedPosition = position;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** 按已加入的项建出各格，并显示首个选中项（不回调监听者） */
    public void initialise() {
        // Clearing first means repeated calls rebuild the cells instead of appending duplicates.
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, (int) (6 * d), 0, (int) (6 * d));
            ImageView icon = new ImageView(getContext());
            cell.addView(icon, new LayoutParams((int) (24 * d), (int) (24 * d)));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            defaultTitleColors = title.getTextColors();
            cell.addView(title);
            cell.setOnClickListener(v -> select(position));
            // A width of 0 with weight 1 splits the bar's width equally among the cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Set directly rather than through select, so no listener is called.
        selectedPosition = firstSelectedPosition;
        refresh();
    }

    private void select(int position) {
        int old = selectedPosition;
        // Tapping the selected cell only reports a reselect; nothing is repainted.
        if (old == position) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        selectedPosition = position;
        // Cells are repainted before the callbacks run, so listeners see the new selection already
        // drawn. The unselected callback comes first and is skipped when there was no previous
        // selection (old is -1).
        refresh();
        if (listener != null) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) getChildAt(i);
            TabItem item = items.get(i);
            // If firstSelectedPosition is outside the item range, every cell stays inactive.
            boolean active = i == selectedPosition;
            ImageView icon = (ImageView) cell.getChildAt(0);
            // The active cell always uses the icon resource; an inactive cell falls back to it
            // when the item has no inactive drawable.
            if (active || item.getInactiveIcon() == null) {
                icon.setImageResource(item.getIconRes());
            } else {
                icon.setImageDrawable(item.getInactiveIcon());
            }
            int colorRes = active ? activeColorRes : inActiveColorRes;
            if (colorRes != 0) {
                ((TextView) cell.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
            } else {
                ((TextView) cell.getChildAt(1)).setTextColor(defaultTitleColors);
            }
            cell.setSelected(active);
        }
    }
}
