/*
 * Switches MainActivity's fragment when a bottom tab is selected, then handles the badge for some
 * positions. Position 1 logs the badge state and hides the badge, position 2 only logs it, and
 * other positions just switch. Unselect and reselect do nothing.
 */
package app.ui;

import android.util.Log;

import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.teacher.ui.MainActivity;

/**
 * 底部导航点击监听
 */

public class BottomNavigationListener implements BottomNavigationBar.OnTabSelectedListener {
    public final MainActivity activity;

    public BottomNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        MainActivity.selectFragment(activity, position);
        switch (position) {
            case 1:
                Log.e("navtab", "ishind:" + MainActivity.getBadgeItem(activity).isHidden());
                Log.e("navtab", "isclear:" + MainActivity.getBadgeItem(activity).isCleared());
                // Selecting position 1 hides the shared badge item; nothing in this listener shows
                // it again.
                MainActivity.getBadgeItem(activity).hide(true);
                break;
            case 2:
                Log.e("navtab", "ishind:" + MainActivity.getBadgeItem(activity).isHidden());
                Log.e("navtab", "isclear:" + MainActivity.getBadgeItem(activity).isCleared());
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }
}
