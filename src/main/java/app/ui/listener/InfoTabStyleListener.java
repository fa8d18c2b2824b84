/*
 * Restyles the info tabs so the selected tab shows bold white text at the selected-size dimension.
 * On selection and reselection, a new TextView carrying the tab's text becomes the tab's custom
 * view. On unselection the custom view is removed, so the tab returns to its default rendering.
 * Reselection clears the old custom view first, then builds a fresh one the same way.
 */
package app.ui.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;

public class InfoTabStyleListener implements TabLayout.OnTabSelectedListener {

    private final Main_InfoFragment infoFragment;

    public InfoTabStyleListener(Main_InfoFragment fragment) {
        this.infoFragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView selectedTabView = new TextView(infoFragment.getActivity());
        // getDimensionPixelSize already returns pixels, and applyDimension with COMPLEX_UNIT_PX
        // returns the value unchanged. Setting the size in pixels keeps it from being scaled
        // again, as sp units would be.
        selectedTabView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        infoFragment.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize),
                        infoFragment.getResources().getDisplayMetrics()
                )
        );
        selectedTabView.setTextColor(ContextCompat.getColor(Main_InfoFragment.getHostContext(infoFragment), R.color.White));
        selectedTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The text is copied from the tab, so a tab's text must be set before it is selected for
        // the custom view to show it.
        selectedTabView.setText(tab.getText());
        tab.setCustomView(selectedTabView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Dropping the custom view lets the tab fall back to its normal unselected look.
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The old custom view is removed before a new one is attached, so a reselected tab never
        // holds two styled views.
        tab.setCustomView(null);
        TextView reselectedTabView = new TextView(infoFragment.getActivity());
        reselectedTabView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        infoFragment.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize),
                        infoFragment.getResources().getDisplayMetrics()
                )
        );
        reselectedTabView.setTextColor(ContextCompat.getColor(Main_InfoFragment.getHostContext(infoFragment), R.color.White));
        reselectedTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        reselectedTabView.setText(tab.getText());
        tab.setCustomView(reselectedTabView);
    }
}
