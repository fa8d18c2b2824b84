/*
 * Opens another news entry from the list shown under the current one. The clicked
 * NotificationEntity goes as a Serializable extra "FLAG_Serializable" to a new
 * NewsContentActivity, and the current instance finishes so the back stack does not grow with each
 * hop.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

public class NewsContentItemClickListener implements BaseRecycleAdapter.ItemClickListener {

    public final NewsContentActivity activity;

    public NewsContentItemClickListener(NewsContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        NotificationEntity entity = NewsContentActivity.getNewsList(activity).get(position);

        Intent intent = new Intent(NewsContentActivity.getShareContext(activity),NewsContentActivity.class);
        intent.putExtra("FLAG_Serializable",entity);
        activity.startActivity(intent);
        activity.finish();

    }

    /**
     * Long clicks are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
