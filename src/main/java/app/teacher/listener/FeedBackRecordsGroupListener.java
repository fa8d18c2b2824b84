/*
 * Reacts to item actions in the feedback records expandable list. A group expand request toggles
 * that group on the list view reached through the expand callback's activity, so the same action
 * opens a closed group and closes an open one. The feedback accept and reject actions have empty
 * bodies.
 */
package app.teacher.listener;

import android.util.Log;
import android.view.View;

import app.ui.adapter2.GroupListAdapter;

import com.pelnono.teacher.model.GroupBean;
import com.pelnono.teacher.ui.activity.FeedBackRecoresActivity;

import java.util.List;

public class FeedBackRecordsGroupListener implements GroupListAdapter.OnItemActionListener {
    private final List groups;
    private final FeedBackExpandCallback expandCallback;

    public FeedBackRecordsGroupListener(FeedBackExpandCallback expandCallback, List groups) {
        this.expandCallback = expandCallback;
        this.groups = groups;
    }

    @Override
    public void onFeedbackOk(View child, int groupPos, int childPos) {
    }

    @Override
    public void onFeedbackNo(View child, int groupPos, int childPos) {
    }

    @Override
    public void onGroupClick(View view, int groupPos) {
        // 获取数据
        GroupBean group = (GroupBean) groups.get(groupPos);
    }

    @Override
    public void onGroupExpand(int groupPos) {
        if (expandCallback.activity.listview.isGroupExpanded(groupPos)) {
            // 如果组已经展开，则关闭它
            expandCallback.activity.listview.collapseGroup(groupPos);
            Log.e("onitem", "关闭：pos:" + groupPos);

        } else {
            // 如果组未展开，则展开它
            expandCallback.activity.listview.expandGroup(groupPos);
            Log.e("onitem", "展开：pos:" + groupPos);
        }
    }
}
