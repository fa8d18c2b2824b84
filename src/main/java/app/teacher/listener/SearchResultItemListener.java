/*
 * Opens the detail screen for a tapped search result, with the activity's flag picking the list
 * kind. A flag of 1 means job results, opened in JobActivity with the JobsItem and a reload flag
 * of 0. Any other value means resume results, opened in ResumePreviewActivity with the user id and
 * name. Long clicks do nothing.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.entity.ResumeEntitiy;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.activity.SearchResultActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

public class SearchResultItemListener implements BaseRecycleAdapter.ItemClickListener {
    public final SearchResultActivity activity;

    public SearchResultItemListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        if (SearchResultActivity.getFlag(activity) == 1) {
            // The position indexes the display list directly, so it must match the adapter's
            // order.
            Object obj = SearchResultActivity.getDisplayList(activity).get(position);
            // An item that is not a JobsItem is skipped with no feedback.
            if (obj instanceof JobsItem) {
                JobsItem job = (JobsItem) obj;
                Intent intent = new Intent(SearchResultActivity.getContext(activity), JobActivity.class);
                intent.putExtra("FLAG_reload", 0);
                intent.putExtra("FLAG_Serializable", job);
                activity.startActivity(intent);
            }
        } else {
            // Here each item is cast to ResumeEntitiy, so the list must hold only resumes or the
            // cast throws ClassCastException.
            ResumeEntitiy item = (ResumeEntitiy) SearchResultActivity.getDisplayList(activity).get(position);
            Intent intent = new Intent();
            intent.putExtra("uid", item.getUser_id());
            intent.putExtra("name", item.getName());
            intent.setClass(SearchResultActivity.getContext(activity), ResumePreviewActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
