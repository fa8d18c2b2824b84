/*
 * Receives a SwipeMenu to populate, for example through addMenuItem.
 */
package app.widget.swipemenu;

/**
 * 按行类型为列表的每一行建侧滑菜单。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
