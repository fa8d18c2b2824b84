/*
 * Checks that the feedback adapter's handler refreshes an ExpandableListView after a record is
 * added to the list it was given. group builds one record with a single reply child. The test adds
 * a second record to the same list object, sends message 0 to the handler, and then runs the main
 * looper so the message is handled.
 */
package app.ui.adapter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.pelnono.teacher.model.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Feedback records: the adapter's refresh message reaches the list that shows it. */
@RunWith(RobolectricTestRunner.class)
public class GroupListAdapterTest {

    private static GroupBean group(String title) {
        GroupBean.ChildBean reply = new GroupBean.ChildBean();
        reply.setTitle("小秘书回复：已收到");
        reply.setDatetime("2024-03-01 10:00");
        // Each record carries one reply child, but only group rows are counted here because
        // nothing is expanded.
        GroupBean group = new GroupBean();
        group.setTitle(title);
        group.setDate("2024-03-01");
        group.setChildBeans(Collections.singletonList(reply));
        return group;
    }

    @Test
    public void refreshShowsNewRecordsInTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GroupBean> groups = new ArrayList<>();
        groups.add(group("闪退"));
        GroupListAdapter adapter = new GroupListAdapter(activity, groups);
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(adapter);
        // With no group expanded, getCount counts only group rows, so one record gives 1.
        assertEquals(1, list.getCount());

        groups.add(group("无法上传图片"));
        // The record was added to the same list object passed to the adapter. The count only
        // changes after the handler's message runs on the idled looper.
        adapter.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getCount());
    }
}
