/*
 * Calls notifyDataSetChanged on the given GroupListAdapter for every message, whatever the message
 * holds. GroupListAdapter.refreshGroup queues the messages it handles.
 */
package app.ui.adapter2;

import android.os.Handler;
import android.os.Message;

public class GroupRefreshHandler extends Handler {
    public final GroupListAdapter adapter;

    public GroupRefreshHandler(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
