package app.ui.library.widget.dot;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * 角标用的尺寸换算（与 CommonUtils.dpToPx / spToPx 同一算法）与状态栏高度。
 */
public class DisplayUtils {

    public static int sp(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 窗口可见区域的顶边即状态栏高度 */
    public static int getStatusBarHeight(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
