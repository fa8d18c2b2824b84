/*
 * Handles a long press on a row of the applied-jobs list by asking for confirmation and then
 * asking the server to delete that application record. It reads and changes the activity's items
 * list, adapter, itemCount and empty-state view directly, so those fields are state shared with
 * ApplyJobsListActivity. The request carries the pressed item's ids together with the stored
 * teacher token and uid. The row is removed only when the server replies with code 0 and a result
 * text containing the success word. Any other code shows the server's msg.
 */
package app.teacher.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.CustomAlertDialog;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

/**
 * 投递岗位项目长按监听器
 */
public class ApplyJobsItemLongClickListener implements PersonalRecycleAdapter.OnItemLongClickListener {
    private final ApplyJobsListActivity activity;
    
    public ApplyJobsItemLongClickListener(ApplyJobsListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemLongClick(View view, int index) {
        // The entry is captured before the dialog opens, so the request and the later lookup use
        // the pressed item rather than whatever sits at that index when the user confirms.
        final ListGroupEntity.ItemBeanEntity itemBeanEntity = activity.items.get(index);
        
        MobclickAgent.onEvent(activity.mContext, EventEnum.ACTION_LIST_ITEM_LONG_CLICK.toString());
        CustomAlertDialog dialog = new CustomAlertDialog(activity.mContext).builder();
        dialog.setMsg("确定要删除这条记录！");
        dialog.setCancelable(true);
        dialog.setPositiveButtonWithColor("删除", Color.RED, view1 -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("datatype", "doDelMyJobPolicationrecord");
            jsonObject.put("token", TeacherPrefs.getTeacherToken());
            jsonObject.put("resumeid", itemBeanEntity.getResumeId());
            jsonObject.put("uid", TeacherPrefs.getTeacherUid());
            jsonObject.put("eid", itemBeanEntity.getEducationId());
            jsonObject.put("jobid", itemBeanEntity.getJobid());
            jsonObject.put("id", itemBeanEntity.getItemId());
            
            // The reply is parsed as JSON. Code 0 without the success word in the raw text leaves
            // the list unchanged and shows nothing.
            WebService.postJson("PersonalController/main", jsonObject.toJSONString(), result -> {
                final JSONObject object = JSON.parseObject(result);
                final int code = object.getIntValue("code");
                if (code == 0) {
                    if (result.contains("成功")) {
                        Toast.makeText(activity.mContext, "已删除", Toast.LENGTH_SHORT).show();
                        // Removal uses the pressed row's current position and happens only after the
                        // server confirmed the delete.
                        final int position = activity.items.indexOf(itemBeanEntity);
                        // indexOf returns -1 if the entry is no longer in the list, for example
                        // after the list was reloaded, and then nothing is removed or notified.
                        if (position >= 0) {
                            activity.items.remove(position);
                            activity.adapter.notifyDataSetChanged();
                            activity.adapter.notifyItemRemoved(position);
                            activity.adapter.notifyItemChanged(position, activity.adapter.getItemCount());
                        }
                        // The guard keeps itemCount from going below zero when the server confirms
                        // more deletes than the count recorded.
                        if (activity.itemCount > 0) {
                            activity.itemCount--;
                        }
                        // The no-data layout is shown exactly when the adapter count has reached 0
                        // after the removal, and hidden otherwise.
                        activity.findViewById(R.id.layout_no_data)
                               .setVisibility(activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    Toast.makeText(activity.mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.setNegativeButton("取消", view1 -> Toast.makeText(activity.mContext, "取消", Toast.LENGTH_SHORT).show());
        dialog.show();
    }
}
