/*
 * Styles the tabs of the collection screen. A selected or reselected tab gets a custom bold
 * TextView in the selected-text color, and an unselected tab drops its custom view so TabLayout
 * draws its default label again. The contexts for the view and the color come from static
 * accessors on CollectionJobsActivity.
 */
package app.teacher.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.CollectionJobsActivity;

/**
 * 收藏页面标签选择监听器
 */

public class CollectionTabListener implements TabLayout.OnTabSelectedListener {
    public final CollectionJobsActivity activity;

    public CollectionTabListener(CollectionJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // On reselect, the current custom view is cleared first, then the same styled view as in
        // onTabSelected is rebuilt from the tab text.
        tab.setCustomView(null);
        TextView tv = new TextView(CollectionJobsActivity.getPagerContext(activity));
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the size set here is
        // simply 18 sp on every display.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 18, activity.getResources().getDisplayMetrics()));

        tv.setTextColor(ContextCompat.getColor(CollectionJobsActivity.getFragmentContext(activity), R.color.ui_tab_item_text_color_select));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setText(tab.getText());
        tab.setCustomView(tv);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView tv = new TextView(CollectionJobsActivity.getCollectionContext(activity));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 18, activity.getResources().getDisplayMetrics()));
        tv.setTextColor(ContextCompat.getColor(CollectionJobsActivity.getTabContext(activity), R.color.ui_tab_item_text_color_select));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setText(tab.getText());
        tab.setCustomView(tv);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Removing the custom view is the only step, so the bold styling lasts only while the tab
        // is selected.
        tab.setCustomView(null);
    }
}
