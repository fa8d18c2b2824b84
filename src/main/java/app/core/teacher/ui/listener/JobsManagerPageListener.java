/*
 * Page-change listener that keeps a reference to its activity but overrides nothing, so every page
 * event falls through to the empty defaults.
 */
package app.core.teacher.ui.listener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * 职位管理页（JobsManagerActivity）的翻页监听：标签随 TabLayout.setupWithViewPager 同步，
 * 翻页本身无需另外处理。
 */
public class JobsManagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final AppCompatActivity activity;

    public JobsManagerPageListener(AppCompatActivity activity) {
        this.activity = activity;
    }
}
