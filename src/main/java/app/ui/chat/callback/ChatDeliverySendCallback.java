/*
 * Turns a job-application reply into a list item for a sent-delivery chat view holder. onResult
 * first ignores replies meant for an outdated binding, then logs the raw text. When the code is 0,
 * it maps the first element of data into a TaxonomicEntitiy tagged DatalistEnum.APPLYJOBS and
 * DateEnum.TODAY and passes it to ChatDeliverySendViewHolder.setItem. Any other code shows the
 * server's msg as a short Toast on the holder's context.
 */
package app.ui.chat.callback;

import android.widget.Toast;

import app.data.util.WebService;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.DateEnum;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatDeliverySendViewHolder;

public class ChatDeliverySendCallback implements WebService.ResponseListener {
    public final ChatDeliverySendViewHolder holder;
    /**
     * Holder's bindGeneration at construction time, compared again in onResult.
     */
    public final int generation;

    public ChatDeliverySendCallback(ChatDeliverySendViewHolder holder) {
        this.holder = holder;
        this.generation = holder.bindGeneration;
    }

    @Override
    public void onResult(String result) {
        // A reply that arrives after the holder was bound again is discarded before anything is
        // logged or parsed.
        if (generation != holder.bindGeneration) return;
        Logger.error("applyjobs", result);
        JSONObject resJson = JSON.parseObject(result);
        int code = resJson.getIntValue("code");
        if (code == 0) {
            // A missing data key yields null, which the next check treats like an empty array: the
            // holder is not updated and, because the code was 0, no Toast appears either.
            JSONArray arrayJson = JSON.parseObject(result).getJSONArray("data");
            JSONObject jsonitem;
            if (arrayJson != null && arrayJson.size() > 0) {
                jsonitem = (JSONObject) arrayJson.get(0);
                // The object is created as the TaxonomicEntitiy subtype but held as
                // ItemBeanEntity, so only setters declared on ItemBeanEntity can be called on it
                // below.
                ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                entity.setUid(jsonitem.getIntValue("user_id"));
                // educational_id is stored twice, as the int cid and as the string educationId.
                entity.setCid(jsonitem.getIntValue("educational_id"));
                entity.setEducationId(jsonitem.getString("educational_id"));
                entity.setDatatypeid(DatalistEnum.APPLYJOBS);
                entity.setGroupName(DateEnum.TODAY);
                entity.setTitle(jsonitem.getString("job_name"));
                entity.setResumeId(jsonitem.getString("user_id"));
                entity.setDatetime(jsonitem.getString("app_date_time"));
                entity.setReadTime(jsonitem.getString("read_time"));
                entity.setHandlerTime(jsonitem.getString("agree_time"));
                entity.setProvince(jsonitem.getString("pro_id"));
                entity.setCity(jsonitem.getString("city_id"));
                // salary_type is stored as the raw string here, with no FilterOptions lookup as in
                // the receiver callback.
                entity.setSalary(jsonitem.getString("salary_type"));
                entity.setState(jsonitem.getIntValue("state"));
                entity.setJobid(jsonitem.getIntValue("job_id"));
                entity.setItemId(jsonitem.getIntValue("id"));
                entity.setEduid(jsonitem.getString("edu_id"));
                entity.setExpid(jsonitem.getString("job_exp_id"));
                entity.setLogo(jsonitem.getString("logo"));
                // 判断是否查看学历证书
                entity.setViewState(jsonitem.getString("educational_view_status").equals("false")
                        || jsonitem.getString("educational_view_status").equals("0") ? 0 : 1);
                // 等待时间
                entity.setUndeterminedTime(jsonitem.getString("wait_time"));
                // 设置头像
                entity.setLogo("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591874025778&di=8113a31b75b9c98b1304bb182e693292&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20180710%2F49a0c8076bdf43118e1c2208cdb0d0a0.jpeg");
                // 设置到条目中
                ChatDeliverySendViewHolder.setItem(holder, entity);
            }
        } else {
            // Only a non-zero code reaches this branch; a zero code with empty or missing data
            // shows nothing at all.
            Toast.makeText(holder.getContext(), resJson.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
