/*
 * Plain mutable bean for one menu entry. Every field starts at null or 0 until its setter runs.
 */
package app.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度（px）、标题（字号 sp、颜色）和区分用的 key。
 */
public class SwipeMenuItem {
    private Drawable background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;
    private String key;

    public SwipeMenuItem(Context context) {
        // 与原接口一致接收 Context，菜单视图由列表自己建
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stored as given; no unit conversion happens here.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /**
     * Stored as given; no conversion from sp to pixels happens here.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getKey() {
        return key;
    }

    /**
     * Nothing in this class checks that keys are unique within a menu.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
