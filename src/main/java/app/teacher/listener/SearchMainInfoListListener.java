/*
 * Completion callback for Main_Info_ListFragment used by SearchResultsActivity; onCompleted is
 * empty, so completion triggers nothing here.
 */
package app.teacher.listener;

import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class SearchMainInfoListListener implements Main_Info_ListFragment.CompletionCallback {
    private final SearchResultsActivity activity;

    public SearchMainInfoListListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }
}
