package app.ui;

import android.util.Log;

import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.teacher.ui.MainActivity;

/**
 * 底部导航点击监听
 */

public class BottomNavigationListener implements BottomNavigationBar.d_2 {
    public final MainActivity activity;

    public BottomNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void z(int position) {
        MainActivity.selectFragment(activity, position);
        switch (position) {
            case 1:
                Log.e("navtab", "ishind:" + MainActivity.getBadgeItem(activity).isHidden());
                Log.e("navtab", "isclear:" + MainActivity.getBadgeItem(activity).isCleared());
                MainActivity.getBadgeItem(activity).Aa(true);
                break;
            case 2:
                Log.e("navtab", "ishind:" + MainActivity.getBadgeItem(activity).isHidden());
                Log.e("navtab", "isclear:" + MainActivity.getBadgeItem(activity).isCleared());
                break;
        }
    }

    @Override
    public void H(int position) {

    }

    @Override
    public void u(int position) {

    }
}
