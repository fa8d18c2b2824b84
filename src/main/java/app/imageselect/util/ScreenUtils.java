/*
 * Reports the display size in pixels as a two-element array, width first, taken from the
 * resources' display metrics.
 */
package app.imageselect.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * 屏幕宽高（像素）：{宽, 高}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
