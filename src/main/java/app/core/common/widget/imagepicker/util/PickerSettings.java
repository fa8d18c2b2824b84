/*
 * Holds one process-wide switch, read through useThumbnail, that decides whether the
 * selected-image grid shows thumbnails.
 */
package app.core.common.widget.imagepicker.util;

/**
 * 已选图片网格的显示设置
 */
public class PickerSettings {
    /**
     * 是否用缩略图显示（默认显示原图）
     */
    public static boolean thumbnail = false;

    public static boolean useThumbnail() {
        return thumbnail;
    }
}
