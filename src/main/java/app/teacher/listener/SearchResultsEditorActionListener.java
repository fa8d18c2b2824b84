/*
 * Runs a search when the soft keyboard's search action fires, and rejects blank input with a
 * toast.
 */
package app.teacher.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CommonUtils;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;

/**
 * 搜索页面-输入框软键盘搜索按钮点击回调监听事件
 */
public class SearchResultsEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchResultsActivity activity;

    public SearchResultsEditorActionListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String name = v.getText().toString().trim();
            if (!CommonUtils.isBlank(name)){
                activity.doSearch(name);
            }else {
                Toast.makeText(activity.mContext, "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false for every action, including search, so the event is reported as not
        // consumed and the system may still apply its default handling.
        return false;
    }
}
