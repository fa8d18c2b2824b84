/*
 * Callback for a row tap, given the tapped view and its adapter position.
 */
package com.pelnono.library.widget.ganged.invoke;

import android.view.View;

/**
 * 联动列表的行点击。
 */
public interface RvListener {
    void onItemClick(View view, int position);
}
