/*
 * Chainable holder for the dot badge's color resource, gravity and hide-when-selected flag. Every
 * setter stores its value and returns this, and nothing is read back here.
 */
package app.widget;

/**
 * 底部导航上的圆点徽章设置。
 */
public class TabBadgeBuilder {
    private int shapeColorResource;
    private int gravity;
    private boolean hideWhenSelected;

    public TabBadgeBuilder setShapeColorResource(int colorRes) {
        this.shapeColorResource = colorRes;
        return this;
    }

    public TabBadgeBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TabBadgeBuilder setHideWhenSelected(boolean hideWhenSelected) {
        this.hideWhenSelected = hideWhenSelected;
        return this;
    }
}
