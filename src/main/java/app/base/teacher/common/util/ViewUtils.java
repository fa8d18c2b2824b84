/*
 * Measures a view with no width or height limit and returns the measured height, so the size is
 * known before or apart from layout.
 */
package app.base.teacher.common.util;

import android.view.View;

/**
 * 视图尺寸工具：测量一个视图（如页面头部）在不限宽高时的高度。
 */
public class ViewUtils {

    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
