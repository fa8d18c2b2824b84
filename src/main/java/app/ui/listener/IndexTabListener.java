/*
 * Styles the index screen's tab strip. Selecting or reselecting a tab installs a new bold white
 * TextView as its custom view, sized in pixels from tab_title_selected_textsize and labelled with
 * the tab's text. Unselecting the tab removes that view.
 */
package app.ui.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;

public class IndexTabListener implements TabLayout.OnTabSelectedListener {
    public final Main_IndexFragment owner;

    public IndexTabListener(Main_IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselect drops the current custom view and builds a new one from the tab's current text,
        // so a title set after the first selection is picked up.
        tab.setCustomView(null);
        TextView textView = new TextView(owner.getActivity());
        // getDimensionPixelSize already resolves the dimension to whole pixels; for example, 16dp
        // at density 3 gives 48, and the px-to-px applyDimension leaves it at 48.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, owner.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), owner.getResources().getDisplayMetrics()));
        // The color is resolved against the context from getContextOf, while the view is created
        // on getActivity(); both calls need the fragment to be attached when tabs change.
        textView.setTextColor(ContextCompat.getColor(Main_IndexFragment.getContextOf(owner), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Each selection creates a fresh view rather than reusing the one from an earlier
        // selection.
        TextView textView = new TextView(owner.getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, owner.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), owner.getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(Main_IndexFragment.getContextOf(owner), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clearing the custom view means only the selected tab shows the bold white style.
        tab.setCustomView(null);
    }
}
