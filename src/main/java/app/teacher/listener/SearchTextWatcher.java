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

public class SearchTextWatcher implements TextWatcher {
    public final SearchResultsActivity activity;

    public SearchTextWatcher(SearchResultsActivity activity) {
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
        Logger.error("search_result", "editable:" + edt.toString());
        if (!CommonUtils.isBlank(edt.toString())) {
            SearchResultsActivity.getClearIv(activity).setVisibility(View.VISIBLE);
            SearchResultsActivity.getCancelBt(activity).setText("搜索");
        } else {
            SearchResultsActivity.getClearIv(activity).setVisibility(View.GONE);
            SearchResultsActivity.getCancelBt(activity).setText("取消");
        }
    }
}
