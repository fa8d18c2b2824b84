/*
 * Styles the selected tab of the jobs-manager TabLayout with a bold TextView in the selected
 * colour and size. Unselecting clears the custom view, so the tab returns to its default look.
 * Reselecting clears and rebuilds the same view.
 */
package app.teacher.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.JobsManagerActivity;

public class JobsManagerTabListener implements TabLayout.OnTabSelectedListener {

    public final JobsManagerActivity activity;

    public JobsManagerTabListener(JobsManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = new TextView(activity.mContext);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the size is the
        // dimen's pixel size as rounded by getDimensionPixelSize; a dimen resolving to 48 px gives
        // 48 px text.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), activity.getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(ContextCompat.getColor(activity.mContext, R.color.tab_item_textcolor_selected));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        tab.setCustomView(textView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The old view is cleared first and an identical one is built, so a reselected tab ends up
        // styled as in onTabSelected.
        tab.setCustomView(null);
        TextView textView = new TextView(activity.mContext);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), activity.getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(ContextCompat.getColor(activity.mContext, R.color.tab_item_textcolor_selected));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        tab.setCustomView(textView);
    }
}
