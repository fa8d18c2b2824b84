/*
 * Chainable holder for badge settings: each setter stores its value and returns this. Only the
 * hidden flag and the text are read back.
 */
package app.widget;

/**
 * 底部导航上的文字徽章设置。
 */
public class BadgeBuilder {
    private int borderWidth;
    private int backgroundColorResource;
    private int animationDuration;
    private String text;
    private boolean hideOnSelect;
    private boolean hidden;

    public BadgeBuilder setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public BadgeBuilder setBackgroundColorResource(int colorRes) {
        this.backgroundColorResource = colorRes;
        return this;
    }

    public BadgeBuilder setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public BadgeBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public BadgeBuilder setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** 没有文字的徽章即已清除 */
    public boolean isCleared() {
        // An empty string counts the same as null here.
        return text == null || text.isEmpty();
    }

    public BadgeBuilder hide(boolean animate) {
        // Sets hidden regardless of animate. No method in this class sets it back to false.
        hidden = true;
        return this;
    }
}
