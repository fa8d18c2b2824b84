/*
 * Horizontal row of equal-width text cells built once from the texts attribute, with the choice
 * shown through each cell's selected state. A tap first selects its cell, then calls the listener
 * with the cell's index, and the first cell starts selected. With no texts attribute the view
 * stays empty.
 */
package com.pelnono.library.widget.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

/**
 * 分段选择：布局属性 texts 以 "|" 分隔各段文字，等宽排开，一次选中一段，点击时回调序号。
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onTabSelected(int index);
    }

    /** 调用方也用这个名字实现同一个监听 */
    public interface OnSegmentSelectedListener extends OnSegmentControlClickListener {
    }

    private OnSegmentControlClickListener listener;
    private int selectedIndex = 0;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = a.getString(R.styleable.SegmentControl_texts);
        a.recycle();
        if (texts != null) {
            // The pipe is a regex metacharacter, so it is escaped. For example, "Day|Week|Month"
            // gives three cells at indices 0 to 2, and String.split drops trailing empty pieces,
            // so "A|B|" gives two cells.
            String[] items = texts.split("\\|");
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                TextView cell = new TextView(context);
                cell.setText(items[i]);
                cell.setGravity(Gravity.CENTER);
                // Vertical padding in raw pixels, not scaled by density.
                cell.setPadding(0, 16, 0, 16);
                cell.setTextColor(ContextCompat.getColorStateList(context, R.color.segment_text_color));
                cell.setBackgroundResource(R.drawable.segment_item_bg);
                cell.setOnClickListener(v -> {
                    select(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                });
                // Zero width with weight 1 makes the cells share the row width equally.
                addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // The initial selection does not reach the listener, which cannot have been set yet
            // during construction.
            select(0);
        }
    }

    /**
     * The selected state drives each cell's color state list and background drawable, and only the
     * cell at index is selected.
     */
    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
