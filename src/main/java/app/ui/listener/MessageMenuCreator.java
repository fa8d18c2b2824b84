/*
 * Builds the swipe actions for rows in the message list, with the row's view type choosing the
 * set. Type 0 gets a pin action and a delete action, and type 1 gets an unpin action and a delete
 * action. Any other type gets no items. The click listener matches on each item's key string, so
 * keys must stay identical in both places. All items share a 90 dp width converted to pixels with
 * the fragment's context, title size 18 and a white title.
 */
package app.ui.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.util.CommonUtils;
import app.widget.swipemenu.SwipeMenu;
import app.widget.swipemenu.SwipeMenuCreator;
import app.widget.swipemenu.SwipeMenuItem;

import com.pelnono.teacher.ui.fragment.MessageFragment;

public class MessageMenuCreator implements SwipeMenuCreator {

    private final MessageFragment messageFragment;

    public MessageMenuCreator(MessageFragment fragment) {
        this.messageFragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // View types other than 0 and 1 match no case and leave the menu empty.
        switch (menu.getViewType()) {
            case 0:
                buildTopMenu(menu);
                break;
            case 1:
                buildCancelTopMenu(menu);
                break;
        }
    }

    private void buildTopMenu(SwipeMenu menu) {
        SwipeMenuItem topItem = new SwipeMenuItem(MessageFragment.getContext(messageFragment));
        topItem.setBackground(new ColorDrawable(0xFFC9C9CE));
        topItem.setWidth(CommonUtils.dpToPx(MessageFragment.getContext(messageFragment), 90));
        topItem.setTitle("置顶");
        // "istop" is the key the menu click listener matches to pin a conversation.
        topItem.setKey("istop");
        topItem.setTitleSize(18);
        topItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(topItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(MessageFragment.getContext(messageFragment));
        deleteItem.setBackground(new ColorDrawable(0xFFF93F25));
        deleteItem.setWidth(CommonUtils.dpToPx(MessageFragment.getContext(messageFragment), 90));
        deleteItem.setTitle("删除");
        // Both menus use the same "delete" key, so deletion is handled the same way for either row
        // type.
        deleteItem.setKey("delete");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Differs from buildTopMenu only in its first item, which carries the "canceltop" key instead
     * of "istop".
     */
    private void buildCancelTopMenu(SwipeMenu menu) {
        SwipeMenuItem cancelTopItem = new SwipeMenuItem(MessageFragment.getContext(messageFragment));
        cancelTopItem.setBackground(new ColorDrawable(0xFFC9C9CE));
        cancelTopItem.setWidth(CommonUtils.dpToPx(MessageFragment.getContext(messageFragment), 90));
        cancelTopItem.setTitle("取消置顶");
        cancelTopItem.setKey("canceltop");
        cancelTopItem.setTitleSize(18);
        cancelTopItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(cancelTopItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(MessageFragment.getContext(messageFragment));
        deleteItem.setBackground(new ColorDrawable(0xFFF93F25));
        deleteItem.setWidth(CommonUtils.dpToPx(MessageFragment.getContext(messageFragment), 90));
        deleteItem.setTitle("删除");
        deleteItem.setKey("delete");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
