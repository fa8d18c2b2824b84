/*
 * Fills a delivery-receiver chat view holder from a web service reply. The constructor records the
 * holder's bindGeneration, and onResult compares against it before doing anything. When the
 * reply's code is 0 and its data array is non-empty, onResult maps the first element into a
 * ListGroupEntity.ItemBeanEntity and hands it to ChatDeliveryReceiverViewHolder.setDeliveryEntity.
 * Later elements of the array are not read, and a non-zero code leaves the holder unchanged
 * without any message.
 */
package app.ui.chat.callback;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.util.FilterOptions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatDeliveryReceiverViewHolder;

/**
 * Each instance is tied to one holder and to the binding that holder had when the request was
 * made.
 */
public class ChatDeliveryReceiverCallback implements WebService.ResponseListener {
    public final ChatDeliveryReceiverViewHolder holder;
    /**
     * Snapshot of holder.bindGeneration taken at construction, so later rebinding of the same
     * holder can be detected.
     */
    public final int generation;

    public ChatDeliveryReceiverCallback(ChatDeliveryReceiverViewHolder holder) {
        this.holder = holder;
        this.generation = holder.bindGeneration;
    }

    @Override
    public void onResult(String result) {
        // A reply that arrives after the holder's bindGeneration has moved on is dropped, so an
        // answer to an earlier request cannot overwrite what the holder shows for its current
        // binding.
        if (generation != holder.bindGeneration) return;
        JSONObject data = JSON.parseObject(result);
        int code = data.getIntValue("code");
        if (code == 0) {
            JSONArray jsonArray = data.getJSONArray("data");
            JSONObject jsonObject;
            // An empty array leaves the holder untouched; with several elements only index 0 is
            // used.
            if (jsonArray.size() > 0) {
                jsonObject = jsonArray.getJSONObject(0);
                ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ItemBeanEntity();
                entity.setNickname(jsonObject.getString("name"));
                entity.setLogo(jsonObject.getString("photo"));
                entity.setDatetime(jsonObject.getString("app_date_time"));
                // Numeric codes for sex, edu, exp and salary_type are turned into display keys by
                // FilterOptions.getKeyByCode against the matching option list, while the raw edu
                // and exp values are also kept as strings through setEduid and setExpectid.
                entity.setSex(FilterOptions.getKeyByCode(jsonObject.getIntValue("sex"), FilterOptions.genderOptions(true)));
                entity.setBirthday(jsonObject.getString("birthday"));
                entity.setEdu_text(FilterOptions.getKeyByCode(jsonObject.getIntValue("edu"), FilterOptions.educationOptions(true)));
                entity.setEduid(jsonObject.getString("edu"));
                entity.setExpText(FilterOptions.getKeyByCode(jsonObject.getIntValue("exp"), FilterOptions.workYearsOptions(true)));
                entity.setExpectid(jsonObject.getString("exp"));
                // state is stored as the raw integer; fastjson's getIntValue gives 0 when the key
                // is absent.
                entity.setState(jsonObject.getIntValue("state"));
                entity.setJobname(jsonObject.getString("job_name"));
                entity.setJobid(jsonObject.getIntValue("job_id"));
                entity.setSalary(FilterOptions.getKeyByCode(jsonObject.getIntValue("salary_type"), FilterOptions.salaryOptions(true)));
                entity.setReadTime(jsonObject.getString("read_time"));
                entity.setHandlerTime(jsonObject.getString("agree_time"));
                entity.setUid(jsonObject.getIntValue("user_id"));
                // uid comes from the user_id field and dataId from the record's own id field, so
                // the two identify different things.
                entity.setDataId(jsonObject.getIntValue("id"));
                entity.setPhone(jsonObject.getString("tel_phone"));

                // 是否已查看学历证书
                entity.setViewState(!jsonObject.getString("educational_view_status").equals("false")
                        && !jsonObject.getString("educational_view_status").equals("0") ? 1 : 0);
                // resumeId
                entity.setResumeId(jsonObject.getString("user_id"));
                // educationId
                entity.setEducationId(TeacherPrefs.getTeacherUid());
                // 简历ID
                entity.setResumeId(jsonObject.getString("user_id"));
                // 设置到条目中
                ChatDeliveryReceiverViewHolder.setDeliveryEntity(holder, entity);
            }
        }
    }

}
