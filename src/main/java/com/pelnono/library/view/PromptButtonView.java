/*
 * A compound view that shows a text label with an optional hint dot and is styled by its own
 * selected flag. The layout is inflated into this view, and the label, dot and inner container are
 * looked up once. setSelected switches the text size and colour and clears the dot, while padding
 * is forwarded to the inner container.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

/**
 * 提示按钮view
 */

public class PromptButtonView extends RelativeLayout {
    public Context mContext;
    public RelativeLayout container;
    public TextView tv_text_label;
    public ImageView iv_dot;
    /**
     * 控件的选中状态
     */
    public boolean selected;

    public PromptButtonView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PromptButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PromptButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout's views under it before
        // findViewById runs, so the ids looked up next must exist in that layout.
        LayoutInflater.from(mContext).inflate(R.layout.layout_prompt_button,this);
        container = findViewById(R.id.container);
        tv_text_label = findViewById(R.id.tv_text_label);
        iv_dot = findViewById(R.id.iv_dot);
        iv_dot.setVisibility(GONE);
    }

    /** * 设置提示点的显示状态 * * @param isSelect 是否要提示 */
    public void setPromptHint(boolean isSelect) {
        if(isSelect){
            iv_dot.setVisibility(VISIBLE);
        }else {
            iv_dot.setVisibility(GONE);
        }
    }

    public void setText(String text){
         tv_text_label.setText(text);
    }

    public void setTextSize(float size){
        tv_text_label.setTextSize(size);
    }

    public void setTextColor(int color){
        tv_text_label.setTextColor(color);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if(selected){
            // Selecting clears the hint dot; deselecting leaves the dot as it is.
            setPromptHint(false);
            tv_text_label.setSelected(selected);
            // TextView.setTextSize(float) takes scaled pixels, so the label is 16 sp when selected
            // and 12 sp otherwise.
            setTextSize(16);
            setTextColor(ContextCompat.getColor(mContext,R.color.main_textcolor_positive_level));
        }else {
            tv_text_label.setSelected(selected);
            setTextSize(12);
            setTextColor(ContextCompat.getColor(mContext,R.color.main_textcolor_three_level));
        }
    }

    /**
     * 内边距设置到内部容器上
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The outer view's own padding stays unchanged.
        container.setPadding(left,top,right,bottom);
    }
}
