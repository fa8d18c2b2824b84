package com.pelnono.library.widget.ganged.invoke;

/**
 * BasePresenter 持有的界面回调。
 */
public interface ViewCallBack {
}
