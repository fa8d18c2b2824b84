/*
 * Shows the clear icon on the search screen while the trimmed input is non-empty and hides it
 * otherwise; only onTextChanged does any work.
 */
package app.teacher.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelnono.teacher.ui.activity.SearchActivity;

public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of trimming, whitespace-only text counts as empty, so typing "  " hides the
        // icon.
        String query = s.toString().trim();
        if (query.length() > 0) {
            SearchActivity.getClearIv(activity).setVisibility(View.VISIBLE);
        } else {
            SearchActivity.getClearIv(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
