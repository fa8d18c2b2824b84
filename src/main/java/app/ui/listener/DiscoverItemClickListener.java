/*
 * Routes a tap on a discover-list row to a screen, chosen by the runtime type of the item at that
 * position in the owner fragment's adapter. Group headers, news and school children, function
 * tiles and job items each build an Intent with their own extras and start it through the owner
 * fragment. Unmatched item types get a short toast instead. The news and job routes start their
 * activity only when AppUtils.isRefreshDue returns true for the fragment's context, so in those
 * two cases a tap can end with no screen opened and no message.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.chat.im.AppConfig;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.MorePosJobsActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;

public class DiscoverItemClickListener  implements RecycleViewAdapter.OnRowClickListener {

    /**
     * The fragment that every branch goes through for its adapter, its context and startActivity.
     */
    public final Main_Discover_ListFragment owner;

    public DiscoverItemClickListener(Main_Discover_ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRowClick(View view, int position) {
        // The position indexes straight into the adapter's current item list, so it must still
        // match that list; a position left over from before the list was cleared would make get
        // throw.
        Object object = Main_Discover_ListFragment.getAdapter(owner).getItems().get(position);
        if (object instanceof GroupListBean.Group) {
            GroupListBean.Group group = (GroupListBean.Group) object;
            // A group with no target class opens nothing and falls to the toast in the else
            // branch.
            if (group.getMoreClass() != null) {
                Intent intent = new Intent();
                intent.setClass(Main_Discover_ListFragment.getContext(owner), group.getMoreClass());
                // The target activity gets the title and id under these two keys; the
                // function-tile branch below sends the same keys.
                intent.putExtra("group_title", group.getGroupTitle());
                intent.putExtra("group_id", group.getGroupID());
                owner.startActivity(intent);
            } else {
                Toast.makeText(Main_Discover_ListFragment.getContext(owner), "该功能暂未开放哟", Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof GroupListBean.ChildBean) {
            GroupListBean.ChildBean childBean = (GroupListBean.ChildBean) object;
            // Child rows are split by item type; a child of any other type passes both checks and
            // does nothing, with no toast.
            if (GroupListBean.ChildBean.ChildItemType.Newsflash == childBean.getChildItemType()) {
                Intent intent = new Intent(Main_Discover_ListFragment.getContext(owner), NewsContentActivity.class);
                // The cast assumes a news child carries a NotificationEntity as its payload; any
                // other payload type throws ClassCastException here.
                NotificationEntity entity = (NotificationEntity) childBean.getObject();
                intent.putExtra("FLAG_Serializable", entity);
                // The Intent is built first but started only when the check passes, so a false
                // result drops the tap without feedback.
                if (AppUtils.isRefreshDue(Main_Discover_ListFragment.getContext(owner))) {
                    owner.startActivity(intent);
                }
            } else if (GroupListBean.ChildBean.ChildItemType.Recommended_schools == childBean.getChildItemType()) {

                String edu_name = childBean.getTitle();
                Intent intent = new Intent(Main_Discover_ListFragment.getContext(owner), MechanismActivity.class);
                Bundle bundle = new Bundle();
                // The school id and name travel in a Bundle merged into the Intent, while the
                // reload flag is added as a separate extra; all of them end up in the same extras.
                bundle.putInt("educationId", childBean.getChildId());
                bundle.putString("educationname", edu_name);
                intent.putExtras(bundle);
                intent.putExtra("FLAG_reload", 1);
                owner.startActivity(intent);
            }
        } else if (object instanceof BeanFunctionItem) {
            BeanFunctionItem functionItem = (BeanFunctionItem) object;
            if (functionItem.getClazz() != null) {
                Intent intent = new Intent(Main_Discover_ListFragment.getContext(owner), functionItem.getClazz());
                // Three fixed titles share one general heading; every other title is put into the
                // %s template, so a title T becomes the template text with T in place of %s.
                if ("公招".equals(functionItem.getTitle()) || "招聘会".equals(functionItem.getTitle()) || "更多".equals(functionItem.getTitle())) {
                    intent.putExtra("group_title", "公招资讯");
                } else {
                    intent.putExtra("group_title", String.format("%s教师招聘", functionItem.getTitle()));
                }
                intent.putExtra("group_id", functionItem.getClazzGroupId());
                owner.startActivity(intent);
            } else {
                // A tile with no class navigates only when its title equals this label, opening
                // the newest-jobs list with group id 0; getTitle must not return null here because
                // equals is called on its result.
                if (functionItem.getTitle().equals("最新职位")) {
                    Intent intent = new Intent();
                    intent.setClass(Main_Discover_ListFragment.getContext(owner), MorePosJobsActivity.class);
                    intent.putExtra("group_title", "最新职位");
                    intent.putExtra("group_id", 0);
                    owner.startActivity(intent);
                } else {
                    Toast.makeText(Main_Discover_ListFragment.getContext(owner), "hahaha", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (object instanceof JobsItem) {
            JobsItem item = (JobsItem) object;
            Intent intent = new Intent(Main_Discover_ListFragment.getContext(owner), JobActivity.class);
            // When AppConfig.enabled is set, the job screen gets the job id, education id and the
            // uid from TeacherPrefs, plus reload flag 1; otherwise it gets the whole JobsItem as a
            // Serializable, plus reload flag 0.
            if (AppConfig.enabled) {
                intent.putExtra("FLAG_reload", 1);
                Bundle bundle = new Bundle();
                bundle.putInt("jobid", item.getJobid());
                bundle.putInt("cid", item.getEducationId());
                bundle.putString("rid", TeacherPrefs.getTeacherUid());
                intent.putExtras(bundle);
            } else {
                intent.putExtra("FLAG_reload", 0);
                intent.putExtra("FLAG_Serializable", item);
            }
            if (AppUtils.isRefreshDue(Main_Discover_ListFragment.getContext(owner))) {
                owner.startActivity(intent);
            }
        } else {
            // Any item whose type matches none of the checks above only gets a toast.
            Toast.makeText(Main_Discover_ListFragment.getContext(owner), "还没反应过来呢！(*^▽^*)", Toast.LENGTH_SHORT).show();
        }
    }
}
