/*
 * Opens the clicked news entry. The NotificationEntity at the clicked position is sent to
 * NewsContentActivity as a Serializable extra under "FLAG_Serializable", and then the current
 * activity finishes so it is replaced rather than stacked.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

public class InfoContentItemClickListener implements BaseRecycleAdapter.ItemClickListener {

    public final InfoContent_WebViewActivity activity;

    public InfoContentItemClickListener(InfoContent_WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        // position must be a valid index into the activity's news list, or get throws.
        NotificationEntity entity = InfoContent_WebViewActivity.getNewsList(activity).get(position);

        Intent intent = new Intent(InfoContent_WebViewActivity.getJobContext(activity),NewsContentActivity.class);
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
