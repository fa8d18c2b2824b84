/*
 * Loads one education institution's details for an invitation chat view holder. The caller
 * supplies the institution id, which is written into the entity directly rather than read from the
 * reply. On code 0, the first data element supplies the logo, name, nature, teacher count and
 * address, and region codes are resolved to names through ChatRegionDb. The result goes to
 * ChatInvitationSendViewHolder.setEducationItem, while a non-zero code shows msg in a Toast
 * instead.
 */
package app.ui.chat.callback;

import android.util.Log;
import android.widget.Toast;

import app.data.util.ChatRegionDb;
import app.data.util.WebService;
import app.util.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatInvitationSendViewHolder;

// 获取对应的教育机构数据
public class ChatInvitationEducationCallback implements WebService.ResponseListener {
    public final ChatInvitationSendViewHolder holder;
    public final int generation;
    /**
     * Institution id chosen by the caller; onResult copies it into the entity as a string.
     */
    public final int educationId;

    public ChatInvitationEducationCallback(ChatInvitationSendViewHolder holder, int educationId) {
        this.holder = holder;
        this.generation = holder.bindGeneration;
        this.educationId = educationId;
    }

    @Override
    public void onResult(String result) {
        // Replies for an earlier binding of the holder are dropped before they are logged.
        if (generation != holder.bindGeneration) return;
        // 返回数据
        Log.e("返回数据", result);
        JSONObject data = JSON.parseObject(result);
        // 服务器返回0时，代表请求成功
        int code = data.getIntValue("code");
        if (code == 0) {
            // 请求成功，获取数据
            JSONArray jsonArray = data.getJSONArray("data");
            JSONObject jsonObject;
            // An empty array shows nothing and raises no Toast, since the code was 0.
            if (jsonArray.size() > 0) {
                jsonObject = jsonArray.getJSONObject(0);
                ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ItemBeanEntity();
                entity.setLogo(jsonObject.getString("logo"));
                entity.setEducationId(String.valueOf(educationId));
                entity.setEducationName(jsonObject.getString("name"));
                entity.setNature(jsonObject.getString("nature_text"));
                entity.setNumstr(jsonObject.getString("teacher_num_text"));
                // 省市区地址数据
                String province_name = ChatRegionDb.getRegionNameByCode(jsonObject.getString("province_area_id"));
                String city_name = ChatRegionDb.getCityNameByCode(jsonObject.getString("city_area_id"));
                // The county name is looked up with getCityNameFromDb, while the city uses
                // getCityNameByCode; both are ChatRegionDb calls.
                String area_name = ChatRegionDb.getCityNameFromDb(jsonObject.getString("county_area_id"));
                entity.setAddress(jsonObject.getString("address"));
                // With province P, city C and a blank county, the area reads "P-C"; with county D
                // it reads "P-C-D".
                if (CommonUtils.isBlank(area_name)) {
                    entity.setArea(String.format("%s-%s", province_name, city_name));
                } else {
                    entity.setArea(String.format("%s-%s-%s", province_name, city_name, area_name));
                }
                // 设置到条目中
                ChatInvitationSendViewHolder.setEducationItem(holder, entity);
            }
        } else {
            Toast.makeText(holder.getContext(), data.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
