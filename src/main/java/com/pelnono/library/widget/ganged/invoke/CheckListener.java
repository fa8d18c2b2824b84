package com.pelnono.library.widget.ganged.invoke;

/**
 * 左右两列互相定位：position 为省份序号，post 为 true 时由左侧点击发起，要滚动右侧。
 */
public interface CheckListener {
    void check(int position, boolean post);
}
