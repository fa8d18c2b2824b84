/*
 * Opens the job detail screen when a job row on the news content screen is tapped. The tapped
 * position picks a job from the activity's job list. The job itself is passed as a serializable
 * extra, with the reload flag set to 0. Long presses do nothing.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

/**
 * NewsContentActivity 的职位项点击监听器。
 */
public class NewsContentJobListener implements BaseRecycleAdapter.ItemClickListener {

    private final NewsContentActivity activity;

    public NewsContentJobListener(NewsContentActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View view, int position) {
        // position must index the same list the adapter displays, in the same order.
        JobsItem job = NewsContentActivity.getJobList(activity).get(position);
        // The context for the new screen comes from the activity's accessor, while startActivity
        // is called on the activity itself.
        Intent intent = new Intent(NewsContentActivity.getToastContext(activity), JobActivity.class);
        intent.putExtra("FLAG_reload", 0);
        intent.putExtra("FLAG_Serializable", job);
        activity.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
