/*
 * Holds the registration activity only, so every page event falls to SimpleOnPageChangeListener's
 * empty default callbacks.
 */
package app.teacher.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.RegPersonalActivity;

/**
 * 求职者注册的翻页监听；标题在 goNextPage / handleBack 中更新，这里不做其他事
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final RegPersonalActivity activity;

    public PageChangeListener(RegPersonalActivity activity) {
        this.activity = activity;
    }
}
