/*
 * Long-pressing a row of the applied-resumes list shows a confirm dialog. On confirm, the row's
 * ids go to the server with is_del 2. When the reply's code is 0, the row is removed from the
 * activity's resume list and group titles, the adapter is notified, and the received count drops
 * by one. The negative button runs no code.
 */
package app.teacher.listener;

import android.util.Log;
import android.view.View;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ApplyResumesActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

import java.util.HashMap;

public class DeleteResumeItemListener implements MechainsmRecycleAdapter.ItemLongClickListener {

    public final ApplyResumesActivity activity;

    public DeleteResumeItemListener(ApplyResumesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        CustomAlertDialog dialog = new CustomAlertDialog(ApplyResumesActivity.contextOf(activity)).builder();
        dialog.setMsg("是否要删除这条记录");
        dialog.setCancelable(true);
        dialog.setNegativeButton("取消", v -> {

        });
        dialog.setPositiveButton("删除", v -> {

            // The row is read when the button is tapped; its current index is looked up again when
            // the server replies.
            final ListGroupEntity.ItemBeanEntity itemBean = ApplyResumesActivity.resumeListOf(activity).get(position);
            // The body holds the row's data id, job id and user id, the teacher uid sent both as
            // educational_id and as uid, and the token.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", itemBean.getDataId());
            jsonObject.put("job_id", itemBean.getJobid());
            jsonObject.put("user_id", itemBean.getUid());
            jsonObject.put("educational_id", TeacherPrefs.getTeacherUid());

            jsonObject.put("datatype", "doUpdateResumeReceiverState");
            //is_del==2 删除简历
            jsonObject.put("is_del", 2);
            jsonObject.put("uid", TeacherPrefs.getTeacherUid());
            jsonObject.put("token", TeacherPrefs.getTeacherToken());
            //日志中不输出token
            JSONObject logObject = new JSONObject(new HashMap<>(jsonObject));
            logObject.remove("token");
            Log.e("修改阅读时间", logObject.toJSONString());
            WebService.postJson("EducationalController/main", jsonObject.toJSONString(), rst -> {
                Log.e("修改阅读时间", rst);
                JSONObject resultJson = JSON.parseObject(rst);
                int code = resultJson.getIntValue("code");

                // The row is found again by indexOf because rows may have moved since the tap. If
                // it is gone the index is -1 and nothing changes, even on code 0.
                int index = ApplyResumesActivity.resumeListOf(activity).indexOf(itemBean);
                if (code == 0 && index >= 0) {
                    ApplyResumesActivity.resumeListOf(activity).remove(index);
                    // groupTitles loses the same index so it stays aligned with the resume list.
                    activity.groupTitles.remove(index);
                    ApplyResumesActivity.adapterOf(activity).notifyDataSetChanged();
                    ApplyResumesActivity.adapterOf(activity).notifyItemRemoved(index);
                    ApplyResumesActivity.adapterOf(activity).notifyItemChanged(index, ApplyResumesActivity.adapterOf(activity).getItemCount());
                    // The > 0 guard keeps the count from going below zero, for example when it is
                    // already 0.
                    if (ApplyResumesActivity.receivedCountOf(activity) > 0) {
                        ApplyResumesActivity.decrementReceivedCount(activity);
                        ApplyResumesActivity.showCount(activity,ApplyResumesActivity.receivedCountOf(activity));
                    }
                }
            });
        });
        dialog.show();
    }
}
