/*
 * Forwards every touch on MenuDialog's root layout to its pager and returns whether the pager
 * consumed it.
 */
package app.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

public class MenuTouchListener implements View.OnTouchListener {
    public final MenuDialog menuDialog;

    public MenuTouchListener(MenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return MenuDialog.getViewPager(menuDialog).dispatchTouchEvent(event);
    }
}
