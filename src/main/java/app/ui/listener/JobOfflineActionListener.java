/*
 * Handles taps and long presses on rows of the offline job list. A long press asks for
 * confirmation, then posts an update with status 2 to the server and removes the job from the
 * fragment's list when the reply's message reports success. A tap opens JobActivity with the item,
 * then registers an observer on the "query" event that reloads the list. The queryObserver field
 * holds that single observer, so each tap removes the previous one before adding the new one.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.ui.dialog.CustomAlertDialog;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RichText;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;
import com.pelnono.teacher.ui.fragment.JobOfflineFragment;

public class JobOfflineActionListener implements JobsManagerRecycleAdapter.JobItemClickListener {
    public final JobOfflineFragment fragment;
    /**
     * Last observer registered on the "query" event; null until the first tap.
     */
    private Observer<Integer> queryObserver;

    public JobOfflineActionListener(JobOfflineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View view, int position, JobsItem data) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(JobOfflineFragment.getFragmentContext(fragment)).builder();
        alertDialog.setTitle("删除职位");
        alertDialog.setMessage(RichText.highlightKeyword("确认要删除该职位吗？", "删除", ContextCompat.getColor(JobOfflineFragment.getFragmentContext(fragment), R.color.alertdialog_msg_hint_textcolor)));
        alertDialog.setPositiveButtonWithColor("删除",ContextCompat.getColor(JobOfflineFragment.getFragmentContext(fragment), R.color.alertdialog_right_bt_textcolor), v -> {
            // The body goes to EducationalController/main; datatype names the operation, and uid
            // and token from TeacherPrefs are sent with it.
            JSONObject params = new JSONObject();
            params.put("id", data.getJobid());
            params.put("last_update_time", DateUtil.getCurrentDate());
            params.put("is_over_date", 1);
            params.put("status", 2);
            params.put("isRefresh", 0);
            params.put("datatype", "PostOrEditorJob");
            params.put("uid", TeacherPrefs.getTeacherUid());
            params.put("token", TeacherPrefs.getTeacherToken());
            Logger.error("education_job_manager","data:下线删除:"+params.toJSONString());
            // The reply is parsed as JSON; code 0 takes the success branch, and any other code
            // shows the reply's msg as a toast.
            WebService.postJson("EducationalController/main", params.toJSONString(), result -> {
                JSONObject jResult = JSON.parseObject(result);
                Logger.error("education_job_manager","data:下线删除:"+result);
                int code = jResult.getIntValue("code");
                String msg = jResult.getString("msg");
                if (code == 0) {
                    JSONObject resultData = jResult.getJSONObject("data");
                    String dataMsg = resultData.getString("msg");
                    Toast.makeText(JobOfflineFragment.getFragmentContext(fragment), "该职位删除", Toast.LENGTH_SHORT).show();
                    // The toast above shows for every code 0 reply, but the row is removed only
                    // when data.msg contains the success text; removal matches by equals with the
                    // pressed item.
                    if (dataMsg.contains("成功")) {
                        JobOfflineFragment.getJobs(fragment).remove(data);
                        JobOfflineFragment.getAdapter(fragment).notifyDataSetChanged();
                        // The empty-state layout becomes visible once the adapter has no items
                        // left.
                        JobOfflineFragment.getNodataLayout(fragment).setVisibility(JobOfflineFragment.getAdapter(fragment).getItemCount() > 0 ? View.GONE : View.VISIBLE);

                    }

                } else {
                    Toast.makeText(JobOfflineFragment.getFragmentContext(fragment), msg, Toast.LENGTH_SHORT).show();
                }
            });

        });
        // Cancelling only writes a log line.
        alertDialog.setNegativeButton("取消", v -> Logger.error("personal", "用户取消删除"));
        alertDialog.show();
    }

    @Override
    public void onItemClick(View view, int position, JobsItem data) {
        // FLAG_reload 0 with the item as FLAG_Serializable is the same pair
        // JobListItemClickListener sends when AppConfig is off.
        Intent intent = new Intent(JobOfflineFragment.getFragmentContext(fragment), JobActivity.class);
        intent.putExtra("FLAG_reload", 0);
        intent.putExtra("FLAG_Serializable", data);
        JobOfflineFragment.getFragmentContext(fragment).startActivity(intent);

        // Each tap replaces the "query" observer tied to the host's lifecycle, so the context
        // must be a LifecycleOwner. The value 1 resets to page 0, clears the list and reloads.
        if (queryObserver != null) {
            LiveEventBus.get("query", Integer.class).removeObserver(queryObserver);
        }
        queryObserver = integer -> {
            // 处理消息逻辑
            if (integer == 1) {
                ///重新刷新页面;
                JobOfflineFragment.setPage(fragment, 0);
                JobOfflineFragment.getJobs(fragment).clear();
                JobOfflineFragment.loadJobs(fragment);
            }
        };
        LiveEventBus.get("query", Integer.class).observe((LifecycleOwner) JobOfflineFragment.getFragmentContext(fragment), queryObserver);
    }
}
