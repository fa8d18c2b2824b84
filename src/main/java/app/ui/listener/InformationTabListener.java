/*
 * Styles the selected tab of a TabLayout by replacing its default view with a bold white TextView
 * at the selected-title size. When the tab loses selection, that custom view is dropped so the tab
 * shows its default look again. Reselecting a tab rebuilds the custom view from scratch.
 */
package app.ui.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.InformationFragment;

/**************************************************************
 * TabLayout Listener
 **************************************************************/
public class InformationTabListener implements TabLayout.OnTabSelectedListener {

    private final InformationFragment fragment;

    public InformationTabListener(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The current custom view is removed before a fresh one, styled the same way as in
        // onTabSelected, is attached.
        tab.setCustomView(null);
        TextView textView = new TextView(fragment.getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so the size is the
        // dimension's pixel value. For a dimension of 48 px, the text is 48 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), fragment.getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(InformationFragment.contextOf(fragment), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = new TextView(fragment.getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), fragment.getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(InformationFragment.contextOf(fragment), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Without this, an unselected tab would keep the bold white view.
        tab.setCustomView(null);
    }

}
