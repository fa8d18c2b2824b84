package com.pelnono.library.widget.ganged.invoke;

/**
 * 联动列表行点击
 */
public interface RvListener {
    void onItemClick(int id, int position);
}
