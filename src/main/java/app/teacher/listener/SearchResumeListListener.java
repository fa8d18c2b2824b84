/*
 * Completion listener for ResumeListFragment held by SearchResultsActivity; onCompleted has an
 * empty body, so completion causes no action.
 */
package app.teacher.listener;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

public class SearchResumeListListener implements ResumeListFragment.OnCompletedListener {
    private final SearchResultsActivity activity;

    public SearchResumeListListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }
}
