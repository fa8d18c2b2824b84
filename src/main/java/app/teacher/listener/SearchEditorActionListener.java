/*
 * Handles the keyboard search action on the search field. Trimmed, non-blank text is passed to
 * SearchActivity.startSearch; blank text only shows a toast asking for a keyword.
 */
package app.teacher.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CommonUtils;

import com.pelnono.teacher.ui.activity.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString().trim();
            if (!CommonUtils.isBlank(query)) {
                SearchActivity.startSearch(activity, query);
            } else {
                Toast.makeText(SearchActivity.getContext(activity), "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
            }
        }
        // False is returned for every action, including search, so the editor still runs its
        // default handling for the action.
        return false;
    }
}
