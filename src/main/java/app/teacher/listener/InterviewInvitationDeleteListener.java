/*
 * Lets a long press on an interview invitation delete it after confirmation. The press looks up
 * the item at that position and shows a dialog. Only the red delete button posts a delete request,
 * carrying the teacher token and the item's resume, education and item ids. On a successful reply,
 * the item and its group title are removed at the same index, the adapter is notified, and the
 * activity's total is lowered and shown again. A non-zero code shows the server's message instead.
 */
package app.teacher.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InterviewInvitationActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

/**
 * InterviewInvitation 的长按删除监听器。
 */
public class InterviewInvitationDeleteListener implements PersonalRecycleAdapter.OnItemLongClickListener {

    private final InterviewInvitationActivity activity;

    public InterviewInvitationDeleteListener(InterviewInvitationActivity activity) { this.activity = activity; }

    @Override
    public void onItemLongClick(View view, int position) {
        // The item object is captured before the dialog opens, so the later reply works on this
        // object even if positions shift in the meantime.
        ListGroupEntity.ItemBeanEntity item = InterviewInvitationActivity.getItems(activity).get(position);
        CustomAlertDialog dialog = new CustomAlertDialog(InterviewInvitationActivity.getContext(activity)).builder();
        dialog.setMsg("确定要删除这条记录！");
        dialog.setCancelable(true);
        dialog.setPositiveButtonWithColor("删除", Color.RED, v -> {
            JSONObject json = new JSONObject();
            json.put("datatype", "doDelMyInterviewInvitationRecord");
            json.put("token", TeacherPrefs.getTeacherToken());
            json.put("uid", item.getResumeId());
            json.put("eid", item.getEducationId());
            json.put("id", item.getItemId());
            WebService.postJson("PersonalController/main",
                    json.toJSONString(), response -> {
                        JSONObject json_result = JSON.parseObject(response);
                        int ret = json_result.getIntValue("code");
                        if (ret == 0) {
                            // Besides code 0, the reply text must contain the success word.
                            // Otherwise nothing is removed and no toast appears.
                            if (response.contains("成功")) {
                                Toast.makeText(InterviewInvitationActivity.getContext(activity), "已删除", Toast.LENGTH_SHORT).show();
                                // The position is found again by lookup, because the list may have
                                // changed while the request was pending. An item that is already
                                // gone gives -1 and stops here.
                                int index = InterviewInvitationActivity.getItems(activity).indexOf(item);
                                if (index < 0) {
                                    return;
                                }
                                InterviewInvitationActivity.getItems(activity).remove(index);
                                // groupTitles is kept index-aligned with the items list, so both
                                // lose the same index. Removing from only one would pair titles
                                // with the wrong items.
                                activity.groupTitles.remove(index);
                                InterviewInvitationActivity.getAdapter(activity).notifyDataSetChanged();
                                InterviewInvitationActivity.getAdapter(activity).notifyItemRemoved(index);
                                InterviewInvitationActivity.getAdapter(activity).notifyItemChanged(index, InterviewInvitationActivity.getAdapter(activity).getItemCount());
                                // This guard keeps the total from going below zero. For example, a
                                // total of 0 stays 0 and is not redrawn.
                                if (InterviewInvitationActivity.getTotalCount(activity) > 0) {
                                    InterviewInvitationActivity.decrementTotalCount(activity);
                                    InterviewInvitationActivity.refreshTotal(activity, InterviewInvitationActivity.getTotalCount(activity));
                                }
                            }
                        } else {
                            Toast.makeText(InterviewInvitationActivity.getContext(activity), json_result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        dialog.setNegativeButton("取消", v -> {
            Toast.makeText(InterviewInvitationActivity.getContext(activity), "取消", Toast.LENGTH_SHORT).show();
        });
        dialog.show();
    }
}
