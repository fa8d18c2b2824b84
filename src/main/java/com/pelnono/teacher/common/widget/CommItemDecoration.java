/*
 * Adds a gap after each list item and paints it as a line. getItemOffsets reserves size pixels
 * below each row (vertical) or to the right of each item (horizontal), and onDraw fills that same
 * strip. Both use hasLine, so space and line always match.
 */
package com.pelnono.teacher.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：竖向列表在每行下方、横向列表在每项右侧画一条 size 像素的 color 线
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final boolean lastLine;
    private final Paint paint = new Paint();

    public CommItemDecoration(Context context, int orientation, int color, int size) {
        this(context, orientation, color, size, false);
    }

    /**
     * @param orientation RecyclerView.VERTICAL 或 HORIZONTAL
     * @param lastLine    最后一项后面是否也画线
     */
    public CommItemDecoration(Context context, int orientation, int color, int size, boolean lastLine) {
        this.orientation = orientation;
        this.size = size;
        this.lastLine = lastLine;
        paint.setColor(color);
    }

    /**
     * Example: with 5 items and lastLine false, positions 0 to 3 get a line and position 4 does
     * not. A view without an adapter position (-1) counts as having one.
     */
    private boolean hasLine(View view, RecyclerView parent, RecyclerView.State state) {
        return lastLine || parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasLine(view, parent, state)) {
            // Zero offsets for the last item so no empty gap is left after it.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn just for the visible items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Drawn from the child's bottom edge down by size pixels, exactly over the offset
                // reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
