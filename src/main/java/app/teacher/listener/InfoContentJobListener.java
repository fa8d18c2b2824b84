package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

/**
 * InfoContent_WebViewActivity 的职位项点击监听器。
 */
public class InfoContentJobListener implements BaseRecycleAdapter.ItemClickListener {

    private final InfoContent_WebViewActivity activity;

    public InfoContentJobListener(InfoContent_WebViewActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the activity's job list, so the adapter must show that same list in the
        // same order or a different job opens.
        JobsItem job = InfoContent_WebViewActivity.getJobList(activity).get(position);
        //在此处跳转到另外一个详情页
        Intent intent = new Intent(InfoContent_WebViewActivity.getCollectContext(activity), JobActivity.class);
        // The extra keys are plain strings and have to match the ones JobActivity reads.
        intent.putExtra("FLAG_reload", 0);
        intent.putExtra("FLAG_Serializable", job);
        activity.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
