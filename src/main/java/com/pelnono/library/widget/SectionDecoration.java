/*
 * Draws a group header above the first item of each run of items that share a group name, and pins
 * the header of the topmost visible group to the top of the list. Group names and header views
 * both come from the accessor by adapter position. getItemOffsets reserves groupHeight pixels
 * above the first item of each group, and onDrawOver paints headers into that space in child
 * order. Header views are created once per group name, cached, and measured and laid out again on
 * every draw. The Builder supplies the accessor and the height; a height that is never set stays
 * 0.
 */
package com.pelnono.library.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.widget.ItemViewAccessor;

/**
 * 分组吸顶标题：每组第一项上方留出 groupHeight 画组标题，当前组的标题固定在列表顶部，
 * 下一组标题到达时把它顶上去。
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final ItemViewAccessor accessor;
    private final int groupHeight;
    /**
     * The cache is keyed by group name, so two separate runs with the same name share one header
     * view.
     */
    private final Map<String, View> headers = new HashMap<>();

    private SectionDecoration(ItemViewAccessor accessor, int groupHeight) {
        this.accessor = accessor;
        this.groupHeight = groupHeight;
    }

    /**
     * A null name never starts a group. Example: names A, A, B give true for positions 0 and 2 and
     * false for position 1.
     */
    private boolean isFirstInGroup(int position) {
        String name = accessor.getText(position);
        return name != null && (position == 0 || !name.equals(accessor.getText(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views that are being removed can report a negative position; they get no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        // Group name of the last header drawn in this pass; it stays null until the first visible
        // child with a name is handled.
        String last = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = position < 0 ? null : accessor.getText(position);
            if (name == null || name.equals(last)) {
                continue;
            }
            int top;
            if (last == null) {
                // 第一个可见项所在组吸顶；下一组标题逼近时随本组最后一项一起上移
                top = Math.max(groupHeight, child.getTop());
                String next = position + 1 < itemCount ? accessor.getText(position + 1) : null;
                // Only the item right after the first visible child is checked. If it starts
                // another group and this child's bottom (say 50) is above 80, the header follows
                // that bottom to 50 and is drawn from -30, so it is pushed off the top.
                if (next != null && !next.equals(name) && child.getBottom() < top) {
                    top = child.getBottom();
                }
            } else if (isFirstInGroup(position)) {
                top = child.getTop();
            } else {
                continue;
            }
            // Set before the view lookup, so a group whose header view is null still counts as
            // handled for the rest of this pass.
            last = name;
            View header = headers.get(name);
            if (header == null) {
                header = accessor.getView(position);
                if (header == null) {
                    continue;
                }
                headers.put(name, header);
            }
            header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            // Laid out at the origin; the canvas translation then moves it so its bottom edge
            // lands on top.
            header.layout(left, 0, right, groupHeight);
            c.save();
            c.translate(left, top - groupHeight);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final ItemViewAccessor accessor;
        private int groupHeight;

        private Builder(ItemViewAccessor accessor) {
            this.accessor = accessor;
        }

        public static Builder init(ItemViewAccessor accessor) {
            return new Builder(accessor);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(accessor, groupHeight);
        }
    }
}
