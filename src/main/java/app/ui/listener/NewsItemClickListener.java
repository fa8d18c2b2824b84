/*
 * Opens a news item's detail screen when a row in the info list is tapped. Only rows whose item is
 * a NotificationEntity react. The entity goes to NewsContentActivity as a serializable extra under
 * "FLAG_Serializable". The activity starts only when AppUtils.isRefreshDue returns true for the
 * host context; otherwise the tap does nothing.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.data.util.AppUtils;

import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class NewsItemClickListener implements RecycleViewAdapter.OnRowClickListener {

    private final Main_Info_ListFragment listFragment;

    public NewsItemClickListener(Main_Info_ListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onRowClick(View view, int position) {
        // Items come from the adapter's own list, so position must index that list.
        Object item = Main_Info_ListFragment.getAdapter(listFragment).getItems().get(position);
        if (item instanceof NotificationEntity) {
            NotificationEntity news = (NotificationEntity) item;
            Intent intent = new Intent(Main_Info_ListFragment.getHostContext(listFragment), NewsContentActivity.class);
            intent.putExtra("FLAG_Serializable", news);
            if (AppUtils.isRefreshDue(Main_Info_ListFragment.getHostContext(listFragment))) {
                listFragment.startActivity(intent);
            }
        }
    }
}
