/*
 * Styles the discover tab strip. A selected or reselected tab gets a new bold white TextView as
 * its custom view, sized from the tab_title_selected_textsize dimension and labelled with the
 * tab's text. An unselected tab has its custom view removed, which returns it to the default tab
 * look.
 */
package app.ui.listener;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.Main_DiscoverFragment;

public class DiscoverTabListener  implements TabLayout.OnTabSelectedListener {
    public final Main_DiscoverFragment owner;

    public DiscoverTabListener(Main_DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The old custom view is dropped and a new one is built from the tab's current text, so a
        // title changed since the first selection is shown.
        tab.setCustomView(null);
        TextView textView = new TextView(owner.getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns the pixel size unchanged, and that number is
        // then applied as px, so it is not scaled by density a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, owner.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), owner.getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(Main_DiscoverFragment.getHostContext(owner), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection creates a fresh view from the owner's activity; its label comes from
        // tab.getText(), so the tab's text must already be set.
        TextView textView = new TextView(owner.getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, owner.getResources().getDimensionPixelSize(R.dimen.tab_title_selected_textsize), owner.getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(Main_DiscoverFragment.getHostContext(owner), R.color.White));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clearing the custom view means only the selected tab carries the bold white style.
        tab.setCustomView(null);
    }
}
