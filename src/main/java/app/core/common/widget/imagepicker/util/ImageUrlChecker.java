/*
 * Tells whether a URL points to an OSS host by looking for the aliyuncs.com domain anywhere in it;
 * a null URL gives false.
 */
package app.core.common.widget.imagepicker.util;

import android.content.Context;

/**
 * 图片地址是否在阿里云 OSS 上
 */
public class ImageUrlChecker {

    public static boolean isAliUrl(Context context, String url) {
        return url != null && url.contains(".aliyuncs.com");
    }
}
