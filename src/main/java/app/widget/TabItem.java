/*
 * Navigation item whose icon resource and title are fixed at construction. The inactive icon is
 * optional and stays null until it is set.
 */
package app.widget;

import android.graphics.drawable.Drawable;

/**
 * 底部导航的一项：选中图标、标题、未选中图标。
 */
public class TabItem {
    private final int iconRes;
    private final String title;
    private Drawable inactiveIcon;

    public TabItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    /**
     * Returns this, so the call can follow the constructor inline.
     */
    public TabItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getInactiveIcon() {
        return inactiveIcon;
    }
}
