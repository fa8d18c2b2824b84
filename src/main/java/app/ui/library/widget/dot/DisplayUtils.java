/*
 * Converts dp and sp to pixels by delegating to CommonUtils, and reads the status bar height from
 * the platform's own dimension resource.
 */
package app.ui.library.widget.dot;

import android.content.Context;
import android.view.View;

import app.util.CommonUtils;

/**
 * dp/sp 换算成像素（即 CommonUtils 的换算），以及状态栏高度
 */
public class DisplayUtils {

    public static int dp(Context context, float dp) {
        return CommonUtils.dpToPx(context, dp);
    }

    public static int sp(Context context, float sp) {
        return CommonUtils.spToPx(context, sp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, so the height falls
        // back to 0 instead of failing the lookup.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(View view) {
        return getStatusBarHeight(view.getContext());
    }
}
