/*
 * Appends the OSS resize query to a URL; for example, a.jpg becomes
 * a.jpg?x-oss-process=image/resize,w_200.
 */
package app.core.common.widget.imagepicker.util;

import android.content.Context;

/**
 * 图片地址加上 OSS 的缩放参数，取宽 200 像素的缩略图
 */
public class ThumbnailUrlBuilder {

    public static String thumbnailUrl(Context context, String url) {
        return url + "?x-oss-process=image/resize,w_200";
    }
}
