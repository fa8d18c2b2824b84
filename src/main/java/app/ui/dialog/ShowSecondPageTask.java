/*
 * Task posted with a delay by SubMenuItemClickListener; it moves the menu pager to index 1, where
 * secondPageView sits.
 */
package app.ui.dialog;

public class ShowSecondPageTask implements Runnable {

    public final SubMenuItemClickListener listener;

    public ShowSecondPageTask(SubMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MenuDialog.getViewPager(listener.menuDialog).setCurrentItem(1);
    }
}
