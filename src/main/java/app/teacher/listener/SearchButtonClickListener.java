/*
 * Uses the button label to choose the action: the cancel label closes the search screen, and the
 * search label runs doSearch on the trimmed input.
 */
package app.teacher.listener;

import android.view.View;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;

/**
 * 搜索点击事件
 */
public class SearchButtonClickListener implements View.OnClickListener {
    private final SearchResultsActivity activity;

    public SearchButtonClickListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 取消
        if (activity.search_activity_cancel_bt.getText().toString().equals("取消")) {
            activity.finish();
        }
        // 搜索
        if (activity.search_activity_cancel_bt.getText().toString().equals("搜索")) {
            String name = activity.search_activity_search_et.getText().toString().trim();
            // Unlike the keyboard search action, this path passes blank input to doSearch without
            // checking it.
            activity.doSearch(name);
        }
    }
}
