/*
 * A popup built from an inflated layout at full width and content height, focusable so it takes
 * touch and key input.
 */
package app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 分享面板：把给定布局放进一个铺满宽度、点外面即关闭的弹出窗。
 */
public class ShareSelectorView extends PopupWindow {

    public ShareSelectorView(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so PopupWindow can dismiss on outside touches; making it
        // transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
