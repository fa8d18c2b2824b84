package app.widget.util;

import android.content.Context;

/**
 * 字号换算：sp 转 px。
 */
public class DisplayUtil {

    public static float toPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
