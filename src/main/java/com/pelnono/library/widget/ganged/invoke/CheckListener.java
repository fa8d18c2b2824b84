package com.pelnono.library.widget.ganged.invoke;

/**
 * 右侧列表与左侧省份列表的联动：post 为 true 时由左侧点击发起，false 时由右侧滚动发起
 */
public interface CheckListener {
    void check(int position, boolean post);
}
