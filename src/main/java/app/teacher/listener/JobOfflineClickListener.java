/*
 * Takes the shown job offline after the user confirms in a dialog. It posts a job edit request
 * that carries the job id, the current date and fixed status values, with the stored teacher token
 * and uid. On success it lowers the stored count of released jobs, broadcasts a list refresh and a
 * per-job offline event, and then finishes JobActivity. The job item is always read through
 * JobActivity.jobsItemOf.
 */
package app.teacher.listener;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.RichText;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.ui.dialog.CustomAlertDialog;
import app.data.model.EventKeys;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.data.util.PrefsStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;

/**
 * 职位下线点击监听器
 * 处理用户点击下线职位按钮的事件，包括弹出确认对话框和发送下线请求
 */
public class JobOfflineClickListener implements View.OnClickListener {
    private final JobActivity activity;
    
    public JobOfflineClickListener(JobActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 弹出确认对话框询问用户是否下线职位
        CustomAlertDialog alertDialog = new CustomAlertDialog(JobActivity.contextOf(activity)).builder();
        alertDialog.setTitle("下线职位");
        String hint = "确认要下线该职位吗？";
        // The offline keyword inside the hint text is drawn in the dialog's hint color.
        alertDialog.setMessage(RichText.highlightKeyword(hint, "下线",
                               ContextCompat.getColor(JobActivity.contextOf(activity), R.color.alertdialog_msg_hint_textcolor)));
        alertDialog.setPositiveButtonWithColor("下线职位",
                                               ContextCompat.getColor(JobActivity.contextOf(activity), R.color.alertdialog_right_bt_textcolor),
                                               v -> {
            // 构建下线职位请求参数
            JSONObject jsonObject = new JSONObject();
            // A job id that CommonUtils.isEmptyValue rejects is sent as the string "0" instead.
            jsonObject.put("id", CommonUtils.isEmptyValue(JobActivity.jobsItemOf(activity).getJobid()) ? "0" : JobActivity.jobsItemOf(activity).getJobid());
            jsonObject.put("last_update_time", DateUtil.getCurrentDate());
            jsonObject.put("is_over_date", 1);
            jsonObject.put("status", 2); // 2表示下线状态
            jsonObject.put("isRefresh", 2);
            jsonObject.put("datatype", "PostOrEditorJob");
            jsonObject.put("token", TeacherPrefs.getTeacherToken());
            jsonObject.put("uid", TeacherPrefs.getTeacherUid());

            // 发送下线职位请求
            WebService.postJson("EducationalController/main", jsonObject.toJSONString(), result -> {
                // A nonzero code shows the server's msg. Code 0 goes on to check the data text.
                JSONObject object = JSON.parseObject(result);
                int code = object.getIntValue("code");
                String msg = object.getString("msg");
                if (code == 0) {
                    String content = object.getString("data");
                    // Success needs both code 0 and a data string containing the success word.
                    // Code 0 without it shows the failure toast.
                    if (content.contains("成功")) {
                        // 下线成功，显示提示并减少招聘计数
                        Toast.makeText(JobActivity.contextOf(activity), "职位下线成功！", Toast.LENGTH_SHORT).show();
                        // The stored released-jobs count is reduced by exactly one per successful
                        // offline.
                        PrefsStore.reduceJobReleaseCounts(1);
                        // Observers of the job list refresh key receive true, so they can reload.
                        LiveEventBus.get(EventKeys.ACTION_JOB_LIST_REFRESH, Boolean.class).post(true);
                        // 发送职位下线事件通知其他组件
                        LiveEventBus.get(String.format("%s_%s", "ACTION_OFFLINE_JOB_POSITION", JobActivity.jobsItemOf(activity).getJobid()), JobsItem.class)
                                    .post(JobActivity.jobsItemOf(activity));
                        // 关闭当前Activity
                        activity.finish();
                    } else {
                        // On this path the activity stays open and nothing local changes.
                        Toast.makeText(JobActivity.contextOf(activity), "职位下线失败！请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This msg is the one read before the code check.
                    Toast.makeText(JobActivity.contextOf(activity), msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
        // Cancelling only writes a log line. No request is sent.
        alertDialog.setNegativeButton("取消", v -> Logger.error("personal", "用户取消删除"));
        alertDialog.show();
    }
}
