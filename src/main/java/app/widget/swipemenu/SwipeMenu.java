/*
 * Menu for one row type that keeps its items in the order they were added.
 */
package app.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：行类型与菜单项。
 */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        // The index must be within 0..size-1; List.get throws otherwise.
        return items.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it alter this menu.
        return items;
    }
}
