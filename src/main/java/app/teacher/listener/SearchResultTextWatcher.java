/*
 * Shows the search box's clear button while the box holds any text and hides it when the box is
 * empty. The other two TextWatcher callbacks are left empty.
 */
package app.teacher.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelnono.teacher.ui.activity.SearchResultActivity;

public class SearchResultTextWatcher implements TextWatcher {
    public final SearchResultActivity activity;

    public SearchResultTextWatcher(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        // Length is checked untrimmed, so a single space still shows the button. GONE also removes
        // the button's layout space.
        if (query.length() > 0) {
            SearchResultActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            SearchResultActivity.getClearButton(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
