/*
 * Horizontal form row built in code: a title TextView, a content TextView that takes the remaining
 * width, and a trailing arrow. The title and hint come from the item_title and item_hint XML
 * attributes; if either is missing, that view stays empty. Callers read and write only the content
 * text, and the click listener is set on the whole row.
 */
package com.pelnono.library.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

/**
 * 表单行：左边标题（布局属性 item_title），右边内容（无内容时显示 item_hint），整行可点。
 */
public class InputItemLayout extends LinearLayout {
    private final TextView contentView;

    public InputItemLayout(Context context) {
        this(context, null);
    }

    public InputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels for all four sides; e.g. density 3 gives 45px.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.drawable.item_layout_bg);
        // attrs is null when the one-argument constructor is used; then no attribute values are
        // found and both getString calls return null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemLayout);
        TextView titleView = new TextView(context);
        titleView.setText(a.getString(R.styleable.InputItemLayout_item_title));
        titleView.setTextColor(ContextCompat.getColor(context, R.color.widget_text_dark));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView = new TextView(context);
        contentView.setHint(a.getString(R.styleable.InputItemLayout_item_hint));
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.widget_text_dark));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Recycled only after both strings are read, because the TypedArray must not be used after
        // this call.
        a.recycle();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the content take all the space left by the title and
        // arrow, and END gravity right-aligns its text.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(" ›");
        addView(arrow);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    /**
     * Same as calling setOnClickListener on the row, so the click area covers the title, content
     * and arrow.
     */
    public void setViewOnlickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
