/*
 * Runs a new search from the soft keyboard's search key. A non-blank keyword becomes the query's
 * intention job name, paging restarts, and either jobs or resumes are reloaded depending on the
 * activity's flag.
 */
package app.teacher.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;
import app.util.CommonUtils;

import com.pelnono.teacher.ui.activity.SearchResultActivity;

/**
 * 搜索编辑框操作监听器
 */

public class SearchResultEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchResultActivity activity;

    public SearchResultEditorActionListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = v.getText().toString().trim();
            if (!CommonUtils.isBlank(key)) {
                v.clearFocus();
                AppHelper.hideKeyboard(SearchResultActivity.getContext(activity), v);
                SearchResultActivity.getQueryEntity(activity).setIntentionJobName(key);
                // Page 0 restarts paging, so a new keyword shows its first page instead of
                // continuing from the page the previous results had reached.
                SearchResultActivity.setPage(activity, 0);
                // Flag 1 loads jobs, and every other flag value loads resumes.
                if (SearchResultActivity.getFlag(activity) == 1) {
                    SearchResultActivity.startLoadJobs(activity);
                } else {
                    SearchResultActivity.startLoadResumes(activity);
                }
            } else {
                Toast.makeText(SearchResultActivity.getContext(activity), "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false even after a search, so the action is not consumed and the editor's
        // default handling still runs.
        return false;
    }
}
