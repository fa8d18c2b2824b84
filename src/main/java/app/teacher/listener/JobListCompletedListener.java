/*
 * Completion listener given to JobListFragment for SearchResultsActivity; its onCompleted has an
 * empty body, so completion triggers nothing here.
 */
package app.teacher.listener;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.fragment.JobListFragment;

public class JobListCompletedListener implements JobListFragment.CompletionListener {
    private final SearchResultsActivity activity;

    public JobListCompletedListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }
}
