package com.pelnono.library.widget.swipemenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.widget.swipemenu.SwipeMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A left swipe opens the row's menu; tapping an item reports the row and the item's key. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void swipeOpensMenuAndItemTapReportsRowAndKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setMenuCreator(menu -> {
            SwipeMenuItem delete = new SwipeMenuItem(activity);
            delete.setBackground(new ColorDrawable(0xFFF93F25));
            delete.setWidth(200);
            delete.setTitle("删除");
            delete.setKey("delete");
            menu.addMenuItem(delete);
        });
        String[] heard = new String[1];
        list.setOnMenuItemClickListener((position, menu, index) -> {
            heard[0] = position + ":" + menu.getMenuItem(index).getKey();
            return false;
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"甲", "乙", "丙"}));
        activity.setContentView(list, new ViewGroup.LayoutParams(800, 1200));
        ShadowLooper.idleMainLooper();

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 450, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 450, y, 0));
        assertEquals(200, row.getScrollX());

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("1:delete", heard[0]);
        assertEquals(0, row.getScrollX());
    }
}
