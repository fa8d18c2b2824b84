/*
 * Holds one ViewCallBack, set by add and cleared by remove; subclasses implement getData.
 */
package com.pelnono.library.widget.ganged.base;

import com.pelnono.library.widget.ganged.invoke.ViewCallBack;

public abstract class BasePresenter {
    public ViewCallBack mViewCallBack;

    public void add(ViewCallBack v) {
        mViewCallBack = v;
    }

    public abstract void getData();

    public void remove() {
        mViewCallBack = null;
    }
}
