/*
 * Handles the server reply after saving a job expectation. On code 0 it builds a JSON record from
 * the screen's selections and the ids returned in data. It posts the record either as an update
 * keyed by the expectation id or as a new expectation, then closes the screen. Any other code
 * leaves the screen open with no message.
 */
package app.teacher.listener;

import app.data.model.EventKeys;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.ResumeEditorExpectActivity;

public class ResumeEditorSaveCallback implements WebService.ResponseListener {

    public final ResumeEditorExpectActivity activity;

    public ResumeEditorSaveCallback(ResumeEditorExpectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        Logger.error("resume", text);
        JSONObject jsonObject = JSON.parseObject(text);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            JSONObject jsData = new JSONObject();

            jsData.put("job_cass_one_id", ResumeEditorExpectActivity.getClassOneId(activity));
            jsData.put("description", "张三的求职意向咯");
            jsData.put("salary", ResumeEditorExpectActivity.getSalaryCode(activity));
            jsData.put("type", 0);
            jsData.put("area_id", ResumeEditorExpectActivity.getDistrictCode(activity));
            // The fields t_job_id, id and region_t_id come from the reply's expect_job_id,
            // expect_id and expect_city_id, and getIntValue turns a missing one into 0.
            jsData.put("t_job_id", jsonData.getIntValue("expect_job_id"));
            jsData.put("job_class_two_id", ResumeEditorExpectActivity.getClassTwoId(activity));
            jsData.put("provice_id", ResumeEditorExpectActivity.getProvinceCode(activity));
            jsData.put("user_id", TeacherPrefs.getTeacherUid());
            jsData.put("report", ResumeEditorExpectActivity.getArrivalCode(activity));
            jsData.put("id", jsonData.getIntValue("expect_id"));
            // lastupdate is stamped on the device at the moment the reply is handled.
            jsData.put("lastupdate", DateUtil.currentDateTime());

            jsData.put("city_id", ResumeEditorExpectActivity.getCityCode(activity));
            jsData.put("name", activity.resume_editor_intent_jobs_tex.getText().toString().trim());
            jsData.put("region_t_id", jsonData.getIntValue("expect_city_id"));

            // An update is chosen only when both the job table id and the city table id are
            // positive, so ids 5 and 0 fall to the add branch. The update key joins UPDATE_EXPECT
            // and the expectation id with an underscore, so the event goes to that expectation's
            // own key.
            if (ResumeEditorExpectActivity.getJobTableId(activity) > 0&&
                    ResumeEditorExpectActivity.getCityTableId(activity) > 0){
                LiveEventBus.get(String.format("%s_%s", EventKeys.UPDATE_EXPECT, ResumeEditorExpectActivity.getExpectId(activity)), JSONObject.class)
                        .post(jsData);
            } else {
                LiveEventBus.get(EventKeys.ADD_EXPECT, JSONObject.class).post(jsData);
            }

            // The screen finishes only on success, so a failed save keeps the user's input on
            // screen.
            activity.finish();
        }
    }
}
