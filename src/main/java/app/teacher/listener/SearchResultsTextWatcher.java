/*
 * Toggles the search bar controls as the text changes, and only afterTextChanged acts. While the
 * box holds non-blank text it shows the clear icon and a "搜索" label; once the box is blank it
 * hides the icon and shows "取消".
 */
package app.teacher.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.CommonUtils;
import app.util.Logger;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;

/**
 * 搜索文本框监听器
 */

public class SearchResultsTextWatcher implements TextWatcher {
    public final SearchResultsActivity activity;

    public SearchResultsTextWatcher(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edt) {
        // Logs every edit at error level under "search_result", including deletions down to an
        // empty box.
        Logger.error("search_result", "editable:" + edt.toString());
        if (!CommonUtils.isBlank(edt.toString())) {
            activity.clear_iv.setVisibility(View.VISIBLE);
            activity.search_activity_cancel_bt.setText("搜索");
        } else {
            activity.clear_iv.setVisibility(View.GONE);
            activity.search_activity_cancel_bt.setText("取消");
        }
    }
}
