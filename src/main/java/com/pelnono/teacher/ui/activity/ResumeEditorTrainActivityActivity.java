/*
 * Screen for adding or editing one training-experience entry on a resume. When the intent carries
 * "upd" > 0, the extras bundle's "FLAG_Serializable" JSON prefills every field and the delete
 * button appears; otherwise the form starts empty. Each row opens a text dialog or a date picker
 * that writes back into its text view. Submitting validates the fields, posts JSON to
 * "ResumeController/main", and on success broadcasts the saved record on LiveEventBus under the
 * key from "FLAG_Serializable_Act" before closing. Deleting posts a delete request and broadcasts
 * the original record tagged with "del".
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RichText;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.Date;

/**
 * <b>包名：</b>com.pelnono.teacher.ui.activity<br>
 */
public class ResumeEditorTrainActivityActivity extends BaseActivity {

	//培训名称、培训描述、培训岗位、培训开始时间、培训结束时间、培训内容

	public LinearLayout resume_editor_train_name_layout;
	public LinearLayout resume_editor_train_content_layout;
	public LinearLayout resume_editor_train_post_layout;
	public LinearLayout resume_editor_train_sdate_layout;
	public LinearLayout resume_editor_train_edate_layout;
	public LinearLayout resume_editor_train_description_layout;

	/**
	 * submitTraining reads name, course, post and description back from these views, so the views,
	 * not the String fields, hold the values that get submitted.
	 */
	public TextView resume_editor_train_name_tex;
	public TextView resume_editor_train_content_tex;
	public TextView resume_editor_train_post_tex;
	public TextView resume_editor_train_sdate_tex;
	public TextView resume_editor_train_edate_tex;
	public TextView resume_editor_train_description_tex;

	/**
	 * Shown only in edit mode, when a bundle was loaded.
	 */
	public TextView resume_editor_train_del_btn;
	/**
	 * Non-null only when the intent had "upd" > 0; initViews and deleteTraining treat its presence
	 * as edit mode.
	 */
	public Bundle bundle;

	/**
	 * Replaced in initContent by the intent's "FLAG_Serializable_Act" extra; the result is posted
	 * on the LiveEventBus channel with this key.
	 */
	public String eventKey="";
	/**
	 * Filled from the record's "user_id" in edit mode and sent as "resumeid"; stays 0 for a new
	 * entry.
	 */
	public int resumeId=0;
	/**
	 * Sent as "id" in both save and delete requests; 0 marks a new entry.
	 */
	public int trainingId=0;
	/**
	 * startDate and endDate are set only by the prefill or the date pickers and are never read
	 * back from their text views.
	 */
	public String trainName,courseContent,post,description,startDate,endDate;//培训名称、培训课程、培训岗位、描述、培训开始时间、培训结束时间

	@Override
	public void initContent(Bundle savedInstanceState) {
		setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
		setTitle("新增培训经历");
		// Any positive "upd" switches to edit mode; only then is the extras bundle kept.
		if (getIntent().getIntExtra("upd", 0) > 0) {
			setTitle("编辑培训经历");
			bundle=getIntent().getExtras();
		}
		eventKey = getIntent().getStringExtra("FLAG_Serializable_Act");
		// The inherited header listener and the save button both go through submitTraining.
		textListener=v->submitTraining();
		findViewById(R.id.commit_save_btn).setOnClickListener(v->submitTraining());
		// Must run after bundle is set above, because initViews decides edit mode from it.
		initViews();

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_resume_editor_train_activity;
	}

	@Override
	public boolean shouldUseTranslucentStatusBar() {
		return false;
	}

	private void initViews(){
		resume_editor_train_name_layout = findViewById(R.id.resume_editor_train_name_layout);
		resume_editor_train_content_layout = findViewById(R.id.resume_editor_train_content_layout);
		resume_editor_train_post_layout = findViewById(R.id.resume_editor_train_post_layout);
		resume_editor_train_sdate_layout = findViewById(R.id.resume_editor_train_sdate_layout);
		resume_editor_train_edate_layout = findViewById(R.id.resume_editor_train_edate_layout);
		resume_editor_train_description_layout = findViewById(R.id.resume_editor_train_description_layout);

		resume_editor_train_name_tex = findViewById(R.id.resume_editor_train_name_tex);
		resume_editor_train_content_tex = findViewById(R.id.resume_editor_train_content_tex);
		resume_editor_train_post_tex = findViewById(R.id.resume_editor_train_post_tex);
		resume_editor_train_sdate_tex = findViewById(R.id.resume_editor_train_sdate_tex);
		resume_editor_train_edate_tex = findViewById(R.id.resume_editor_train_edate_tex);
		resume_editor_train_description_tex = findViewById(R.id.resume_editor_train_description_tex);

		resume_editor_train_del_btn = findViewById(R.id.resume_editor_train_del_btn);
		// Edit mode: parse the passed record once and copy its fields into both the String fields
		// and the views.
		if (bundle!=null) {
			resume_editor_train_del_btn.setVisibility(View.VISIBLE);
			JSONObject training = JSON.parseObject(bundle.getString("FLAG_Serializable"));
			trainingId = training.getIntValue("id");
			resumeId = training.getIntValue("user_id");
			trainName = training.getString("name");
			courseContent = training.getString("content");
			post = training.getString("post");
			startDate = training.getString("start_date");
			endDate = training.getString("end_date");
			description = training.getString("description");

			resume_editor_train_name_tex.setText(trainName);
			resume_editor_train_content_tex.setText(courseContent);
			resume_editor_train_post_tex.setText(post);
			resume_editor_train_sdate_tex.setText(startDate);
			resume_editor_train_edate_tex.setText(endDate);
			resume_editor_train_description_tex.setText(description);
		}

		// Every row opens its dialog only when AppUtils.isRefreshDue returns true for the context.
		resume_editor_train_name_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				final InputDialog dialog = new InputDialog(mContext).builder();
				dialog.setTitle("培训机构");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setHintButtonVisible(false);
				dialog.setSingleLineMode(true);
				dialog.setMaxLength(50);
				// The dialog starts with the current trimmed text, so editing keeps the previous
				// value; on confirm only the view is updated.
				dialog.setContent(resume_editor_train_name_tex.getText().toString().trim());
				dialog.show();
				dialog.setListener(content -> resume_editor_train_name_tex.setText(content));
			}
		});

		resume_editor_train_content_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				final InputDialog dialog = new InputDialog(mContext).builder();
				dialog.setTitle("培训课程");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setHintButtonVisible(false);
				dialog.setSingleLineMode(true);
				dialog.setMaxLength(50);
				dialog.setContent(resume_editor_train_content_tex.getText().toString().trim());
				dialog.show();
				dialog.setListener(content -> resume_editor_train_content_tex.setText(content));
			}
		});

		resume_editor_train_post_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				final InputDialog dialog = new InputDialog(mContext).builder();
				dialog.setTitle("担任职位");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setHintButtonVisible(false);
				dialog.setSingleLineMode(true);
				dialog.setMaxLength(50);
				dialog.setContent(resume_editor_train_post_tex.getText().toString().trim());
				dialog.show();
				dialog.setListener(content -> resume_editor_train_post_tex.setText(content));
			}
		});

		// The start and end pickers are identical apart from their title and target field.
		resume_editor_train_sdate_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				// Today's date and time; used as both the latest allowed date and the initial
				// selection, so no future date can be picked.
				String timeString = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0),"yyyy-MM-dd HH:mm");
				DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
				datetimeDialog.setTitle("请选择培训开始时间");
				datetimeDialog.setCancelable(true);
				datetimeDialog.setCanceledOnTouchOutside(true);
				datetimeDialog.setIsLoop(true);
				// Only a date is shown; the picked Date is saved as "yyyy-MM-dd", e.g. 2021-03-05
				// 14:20 becomes "2021-03-05".
				datetimeDialog.setShowTime(false);
				datetimeDialog.setShowDate(true);
				datetimeDialog.setStartDate("1970-01-01 00:00");
				datetimeDialog.setEndDate(timeString);
				datetimeDialog.setSelectedDate(timeString);
				datetimeDialog.show();

				datetimeDialog.setOnDateSelectedListener((Date date)-> {
					resume_editor_train_sdate_tex.setText(AppUtils.formatDate(date,"yyyy-MM-dd"));
					startDate=AppUtils.formatDate(date,"yyyy-MM-dd");
				});
			}
		});

		resume_editor_train_edate_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				String timeString = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0),"yyyy-MM-dd HH:mm");
				DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
				datetimeDialog.setTitle("请选择培训结束时间");
				datetimeDialog.setCancelable(true);
				datetimeDialog.setCanceledOnTouchOutside(true);
				datetimeDialog.setIsLoop(true);
				datetimeDialog.setShowTime(false);
				datetimeDialog.setShowDate(true);
				datetimeDialog.setStartDate("1970-01-01 00:00");
				datetimeDialog.setEndDate(timeString);
				datetimeDialog.setSelectedDate(timeString);
				datetimeDialog.show();

				datetimeDialog.setOnDateSelectedListener((Date date)-> {
					resume_editor_train_edate_tex.setText(AppUtils.formatDate(date,"yyyy-MM-dd"));
					endDate=AppUtils.formatDate(date,"yyyy-MM-dd");
				});
			}
		});

		// Unlike the other text rows, the description allows several lines and up to 500
		// characters.
		resume_editor_train_description_layout.setOnClickListener((View v)-> {
			if (AppUtils.isRefreshDue(mContext)) {
				final InputDialog dialog = new InputDialog(mContext).builder();
				dialog.setTitle("描述");
				dialog.setHintButtonVisible(false);
				dialog.setSingleLineMode(false);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setMaxLength(500);
				dialog.setContent(resume_editor_train_description_tex.getText().toString().trim());
				dialog.show();
				dialog.setListener(resume_editor_train_description_tex::setText);
			}
		});

		// Only reachable in edit mode, since the button stays hidden otherwise.
		resume_editor_train_del_btn.setOnClickListener((View v)-> deleteTraining());

	}

	/**
	 *@name 提交培训经历
	*/
	private void submitTraining(){
		// Refresh the four text fields from the views; the dates come from the fields already set.
		trainName=resume_editor_train_name_tex.getText().toString().trim();
		courseContent=resume_editor_train_content_tex.getText().toString().trim();
		post=resume_editor_train_post_tex.getText().toString().trim();
		description=resume_editor_train_description_tex.getText().toString().trim();
		// Checks run in form order and stop at the first blank value, so with the name filled but
		// the course empty only the course toast appears and nothing is sent.
		if (CommonUtils.isBlank(trainName)) {
			Toast.makeText(mContext, "请输入培训机构" , Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isBlank(courseContent)) {
			Toast.makeText(mContext, "请输入培训课程" , Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isBlank(post)) {
			Toast.makeText(mContext, "请输入培训时担任的角色" , Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isBlank(description)) {
			Toast.makeText(mContext, "请输入培训描述" , Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isBlank(startDate)) {
			Toast.makeText(mContext, "请选择培训开始时间" , Toast.LENGTH_SHORT).show();
		}else if (CommonUtils.isBlank(endDate)) {
			Toast.makeText(mContext, "请选择培训结束时间" , Toast.LENGTH_SHORT).show();
		}else {
			// Request body; "datatype" picks the action on the shared endpoint, and uid and token
			// come from TeacherPrefs.
			JSONObject object=new JSONObject();
			object.put("datatype","trainingExperienceditorCommit");
			// 0 for a new entry, otherwise the id of the record being edited.
			object.put("id",trainingId);
			object.put("uid", TeacherPrefs.getTeacherUid());
			object.put("token", TeacherPrefs.getTeacherToken());
			object.put("resumeid",resumeId);
			object.put("name",trainName);
			object.put("sdate",startDate);
			object.put("edate",endDate);
			object.put("post",post);
			object.put("description",description);
			object.put("content",courseContent);

			Logger.error("resume_train",object.toJSONString());

			// The reply is handled in this callback; the screen stays open until it arrives.
			WebService.postJson("ResumeController/main",object.toJSONString(), (String res)-> {
				Logger.error("resume_train",res);

				JSONObject jo = JSON.parseObject(res);

				// A non-zero "code" shows the server's "msg"; with code 0, "data" is read as the
				// saved record's id.
				if(jo.getIntValue("code")==0){
					int tid = JSON.parseObject(res).getIntValue("data");
					// With code 0 but a "data" of 0 or less, nothing happens: no toast, and the
					// screen stays open.
					if (tid > 0) {
						// The broadcast record uses the same keys as the incoming
						// "FLAG_Serializable" JSON, so a listener can handle edited and new
						// entries alike.
						JSONObject training = new JSONObject();
						//培训名称、培训描述、培训岗位、培训开始时间、培训结束时间、培训内容
						training.put("end_date",endDate);
						training.put("post",post);
						// Set from the teacher uid rather than from resumeId.
						training.put("user_id",TeacherPrefs.getTeacherUid());
						training.put("name",trainName);
						training.put("description",description);
						// Server-returned id, which gives a new entry its real id.
						training.put("id",tid);
						training.put("content",courseContent);
						training.put("start_date",startDate);

						if (trainingId > 0) {
							LiveEventBus.get(eventKey, JSONObject.class).post(training);
						}else{
							LiveEventBus.get(eventKey, JSONObject.class).post(training);
						}
						// Close only after the record has been broadcast.
						finish();
					}

				}else{
					Toast.makeText(mContext,jo.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 *@name 删除培训经历
	*/
	private void deleteTraining(){
		// Confirm first; the delete request is sent only from the positive button.
		final CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
		dialog.setTitle("系统提示");

		// Message text with the keyword for delete highlighted in the hint colour.
		dialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗","删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
		dialog.setCancelable(true);
		dialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v->{
			JSONObject obj=new JSONObject();
			// Deletion needs only the entry id plus credentials; the other fields are not sent.
			obj.put("id",trainingId);
			obj.put("uid", TeacherPrefs.getTeacherUid());
			obj.put("token", TeacherPrefs.getTeacherToken());
			obj.put("datatype","trainingExperienceditorDelete");
			WebService.postJson("ResumeController/main",obj.toJSONString(), (String res)-> {
				Logger.error("editor", res);
				// The broadcast for a delete is the original passed record, not the edited values
				// on screen.
				JSONObject training = JSON.parseObject(bundle.getString("FLAG_Serializable"));
				JSONObject jo = JSON.parseObject(res);

				// Only code 0 is handled; any other code shows nothing and leaves the screen open.
				if (jo.getIntValue("code") == 0) {
					// "data" is copied into "del" either way; a positive value means the server
					// removed the entry, anything else means it did not.
					if (jo.getIntValue("data") > 0) {
						training.put("del",jo.getIntValue("data"));
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
					} else {
						training.put("del",jo.getIntValue("data"));
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
					}
					// The record is broadcast and the screen closed whether "data" showed success
					// or failure, so listeners must check "del".
					LiveEventBus.get(eventKey, JSONObject.class).post(training);
					finish();
				}
			});
		});
		// Cancel only closes the dialog.
		dialog.setNegativeButton("取消", v->{});
		dialog.show();
	}

}
