package app.ui.html;

import android.content.Context;
import android.text.TextPaint;

import java.util.List;

/**
 * Callbacks shared by the image and link spans, and applyLinkStyle runs each time a link is drawn.
 */
public interface HtmlClickListener {

    /**
     * 点击超链接时回调
     *
     * @param url     点击的超链接
     */
    void onLinkClick(Context context, String url);

    /**
     * 设置超链接文字显示突出
     *
     * @param paint 超链接画笔
     */
    void applyLinkStyle(TextPaint paint);

    /**
     * 点击图片时回调
     *
     * @param imageUrls 富文本所有图片链接
     * @param position  当前点击图片索引
     */
    void onImageClick(Context context, List<String> imageUrls, int position);
}
