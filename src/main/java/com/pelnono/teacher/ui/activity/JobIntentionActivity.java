/*
 * Shows the teacher's job-search state and a list of at most three job intentions. The state row
 * opens a three-option sheet that saves the choice to TeacherPrefs, sends it to the server and, on
 * success, broadcasts its label. Intentions load from the server into inflated rows, and each row
 * subscribes to update and delete events keyed by its id. An INTENTION_ADDED subscription appends
 * new rows. intentionCount follows these changes and drives both the add button's visibility and
 * the limit check before ResumeEditorExpectActivity opens.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.FilterOptions;
import app.util.Logger;
import app.chat.im.DuojiDataUtils;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class JobIntentionActivity extends BaseActivity {

    public MenuItemButton_Horizontal personal_mine_item_jobstate;
    /**
     * Label of the last chosen state, posted on JOB_STATE_CHANGED when the server accepts the
     * change.
     */
    public String selectedJobState;
    public LinearLayout container;
    /**
     * Number of intention rows shown; set from the load response, raised by INTENTION_ADDED and
     * lowered by each row's delete event.
     */
    public int intentionCount = 0;
    public TextView jobintent_add_btn;


    /**
     * Hides the add button at three or more intentions: 2 keeps it visible and 3 hides it,
     * matching the intentionCount < 3 check on click.
     */
    private void updateAddButtonVisibility(int count) {
        jobintent_add_btn.setVisibility(count > 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * On code 0 with a non-empty data array, sets the count first and then appends one row per
     * element. An empty array shows a toast, and a non-zero code shows a toast with the response's
     * msg.
     */
    private void loadJobIntentions() {
        JSONObject json = new JSONObject();

        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("datatype", "GetJobIntentionInfos");
        json.put("token", TeacherPrefs.getTeacherToken());

        WebService.postJson("PersonalController/main", json.toJSONString(), jsonStr -> {
            Logger.error("intention", jsonStr);

            JSONObject resultJson = JSON.parseObject(jsonStr);

            int code = resultJson.getIntValue("code");
            if (code == 0) {
                JSONArray array = resultJson.getJSONArray("data");
                if (array != null && array.size() > 0) {
                    intentionCount = array.size();
                    updateAddButtonVisibility(intentionCount);

                    for (int i = 0; i < intentionCount; i++) {

                        JSONObject intention = array.getJSONObject(i);
                        container.addView(createIntentionView(container, intention));
                        container.invalidate();
                    }
                } else {
                    Toast.makeText(mContext, "未加载到求职意向列表", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates one intention row without attaching it, fills its four text views, subscribes to
     * this intention's update and delete keys, and makes a tap open the editor in edit mode.
     */
    private View createIntentionView(final LinearLayout container, final JSONObject object) {

        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_preview_intention_item, container, false);

        Logger.error("intentionJosItem", object.toJSONString());
        Logger.error("intentionJosItem", object.toJSONString());
        Logger.error("intention", "jobid:" + object.getIntValue("job_class_two_id"));

        // The row's id keys both of its event subscriptions.
        final int intentionId = object.getIntValue("id");

        final TextView jobsView = view.findViewById(R.id.resume_preview_intentions_jobs_tex);
        final TextView salaryView = view.findViewById(R.id.resume_preview_intention_sal_tex);
        final TextView areaView = view.findViewById(R.id.resume_preview_intention_area_tex);
        final TextView reportView = view.findViewById(R.id.resume_preview_intention_report_tex);

		// The first-level id is read from the key job_cass_one_id and the second from
		// job_class_two_id; together they give the displayed job name.
		int jobOneId = object.getIntValue("job_cass_one_id");
        int jobTwoId = object.getInteger("job_class_two_id");

        String name = DuojiDataUtils.getSubName(String.valueOf(jobOneId), String.valueOf(jobTwoId));

        jobsView.setText(name);
        Logger.error("intention", "jobname:" + name);
        // Salary and report codes are turned back into labels through the FilterOptions option
        // lists; city_id is resolved through ChatRegionDb.
        salaryView.setText(AppUtils.findKeyByCode(object.getIntValue("salary"), FilterOptions.salaryOptions(true)));
        areaView.setText(ChatRegionDb.getCityNameByCode(String.valueOf(object.getIntValue("city_id"))));
        reportView.setText(AppUtils.findKeyByCode(object.getIntValue("report"), FilterOptions.onboardTimeOptions()));

                // Both observers are registered once for the row, before the editor can open, so
                // the editor's result reaches this row.
                String updatedKey = String.format("%s_%s", EventKeys.INTENTION_UPDATED, intentionId);
                // The update payload carries the job name directly and salary as a string, so it
                // uses findKeyForIntText instead of the code lookup used when loading.
                LiveEventBus.get(updatedKey, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {

                    Logger.error("editor", "修改的结果:\n" + jsonObject.toJSONString());

                    jobsView.setText(jsonObject.getString("name"));
                    salaryView.setText(AppUtils.findKeyForIntText(jsonObject.getString("salary"), FilterOptions.salaryOptions(true)));
                    areaView.setText(ChatRegionDb.getCityNameByCode(String.valueOf(jsonObject.getIntValue("city_id"))));
                    reportView.setText(AppUtils.findKeyByCode(jsonObject.getIntValue("report"), FilterOptions.onboardTimeOptions()));

                    // Replaces the tap handler so later edits start from the latest payload
                    // instead of the load-time object.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openIntentionEditor(true, jsonObject);

                        }
                    });
                });

                String deletedKey = String.format("%s_%s", EventKeys.INTENTION_DELETED, intentionId);
                LiveEventBus.get(deletedKey, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                    // The count drops before the button check, so deleting the third intention
                    // shows the add button again.
                    intentionCount -= 1;
                    updateAddButtonVisibility(intentionCount);
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    container.removeView(view);
                    container.invalidate();
                });
		// Initial tap handler; it edits the object this row was built from until an update event
		// replaces it.
		view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntentionEditor(true, object);
            }
        });

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_intention;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * state is the code "0", "1" or "2" chosen in the sheet.
     */
    private void commitJobState(String state) {
        JSONObject object = new JSONObject();

        object.put("datatype", "CommitPersonalJobState");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("state", state);

        submitPersonalInfo(object);
    }

    /**
     * On code 0, shows a toast and posts selectedJobState as it stands when the response callback
     * runs; otherwise shows the server's msg.
     */
    private void submitPersonalInfo(JSONObject object) {
        WebService.postJson("PersonalController/main", object.toJSONString(), jsonStr -> {
            Logger.error("personal", jsonStr);
            JSONObject json = JSON.parseObject(jsonStr);

            int code = json.getIntValue("code");

            if (code == 0) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();

                LiveEventBus.get(EventKeys.JOB_STATE_CHANGED, String.class).post(selectedJobState);
            } else {
                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("");

        container = findViewById(R.id.jobintentlist);
        personal_mine_item_jobstate = findViewById(
                R.id.personal_mine_item_jobstate);
        personal_mine_item_jobstate.setTitleText("求职状态");
        personal_mine_item_jobstate.setTitleTextColor(ContextCompat.getColor(
                mContext, R.color.horizontal_item_btn_title_textcolor));

        // The sheet opens only when AppUtils.isRefreshDue returns true for this context.
        personal_mine_item_jobstate.setViewOnlickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext).builder();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.setTitle("请选择求职状态");
                dialog.addSheetItem("不想找工作",
                        AlbumSelectionDialog.SheetItemColor.Blue, item -> {
                            // Each option sets the subtitle and the stored code before the request
                            // is sent, so both change whatever the server answers; the label is
                            // assigned after commitJobState returns.
                            personal_mine_item_jobstate.setSubTitle("不想找工作");
                            TeacherPrefs.setPersonalJobState("0");

                            commitJobState("0");
                            selectedJobState = "不想找工作";
                        });
                dialog.addSheetItem("正在找工作",
                        AlbumSelectionDialog.SheetItemColor.Blue, item -> {
                            personal_mine_item_jobstate.setSubTitle("正在找工作");
                            TeacherPrefs.setPersonalJobState("1");

                            commitJobState("1");
                            selectedJobState = "正在找工作";
                        });
                dialog.addSheetItem("考虑换个环境",
                        AlbumSelectionDialog.SheetItemColor.Blue, item -> {
                            personal_mine_item_jobstate.setSubTitle("考虑换个环境");
                            TeacherPrefs.setPersonalJobState("2");

                            commitJobState("2");
                            selectedJobState = "考虑换个环境";
                        });
                dialog.show();
            }
        });

        final String jobstate = TeacherPrefs.getPersonalJobState();

        // A stored value other than "0", "1" or "2" leaves the subtitle unset.
        if ("0".equals(jobstate)) {
            personal_mine_item_jobstate.setSubTitle("不想找工作");
        }
        if ("1".equals(jobstate)) {
            personal_mine_item_jobstate.setSubTitle("正在找工作");
        }
        if ("2".equals(jobstate)) {
            personal_mine_item_jobstate.setSubTitle("考虑换个环境");
        }

        jobintent_add_btn = findViewById(R.id.jobintent_add_btn);
        jobintent_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limit of three intentions, mirrored by updateAddButtonVisibility hiding the
                // button from 3 upward.
                if (intentionCount < 3) {
                    openIntentionEditor(false, null);
                } else {
                    Toast.makeText(mContext, "求职意向已达到最大值！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registered before the list loads. Each added intention raises the count and appends a
        // row built from the event payload, and that row gets its own update and delete
        // subscriptions.
        LiveEventBus.get(EventKeys.INTENTION_ADDED, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
            intentionCount += 1;
            updateAddButtonVisibility(intentionCount);
            container.addView(createIntentionView(container, jsonObject));
            container.invalidate();
        });

        // Writes back the value just read from prefs.
        TeacherPrefs.setPersonalJobState(jobstate);

        loadJobIntentions();

    }

    /**
     * Edit mode passes upd=1 and the intention as a JSON string under FLAG_Serializable, so isEdit
     * true needs a non-null object; add mode passes upd=0. Both modes pass the current count as
     * size.
     */
    private void openIntentionEditor(boolean isEdit, JSONObject object){

        Intent intent = new Intent(mContext, ResumeEditorExpectActivity.class);
        if (isEdit)  {
            intent.putExtra("upd", 1);

            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", object.toJSONString());
            intent.putExtras(bundle);
        }else { intent.putExtra("upd",0); }

        intent.putExtra("size", intentionCount);
        startActivity(intent);
    }

}
