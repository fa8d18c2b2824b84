/*
 * Keeps a reference to the account-cancellation activity but overrides none of
 * SimpleOnPageChangeListener's empty callbacks, so registering it adds no pager behaviour.
 */
package app.teacher.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.CancellationOfAccountActivity;

/**
 * 注销账号的翻页监听；页面切换由 goToNextStep / goBackPage 完成，这里不做其他事
 */
public class CancellationPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CancellationOfAccountActivity activity;

    public CancellationPageChangeListener(CancellationOfAccountActivity activity) {
        this.activity = activity;
    }
}
