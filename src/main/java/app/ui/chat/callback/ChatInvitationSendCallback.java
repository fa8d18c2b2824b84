/*
 * Converts a list of invitation records into items for an invitation chat view holder. It does not
 * read the code field: any reply with a non-empty data array is walked in order. Every element
 * becomes its own TaxonomicEntitiy, tagged DatalistEnum.INVATATION and DateEnum.TODAY, and is
 * passed to ChatInvitationSendViewHolder.setInviteItem one at a time.
 */
package app.ui.chat.callback;

import app.data.model.AppConstants;
import app.data.util.WebService;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.DateEnum;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatInvitationSendViewHolder;

public class ChatInvitationSendCallback implements WebService.ResponseListener {
    public final ChatInvitationSendViewHolder holder;
    /**
     * Holder's bindGeneration captured when the request was made.
     */
    public final int generation;

    public ChatInvitationSendCallback(ChatInvitationSendViewHolder holder) {
        this.holder = holder;
        this.generation = holder.bindGeneration;
    }

    @Override
    public void onResult(String result) {
        // Skips the whole list when the holder has been rebound since this callback was created.
        if (generation != holder.bindGeneration) return;

        Logger.error("invited", result);
        JSONObject resJson = JSON.parseObject(result);

        JSONArray arrayInvitaJson = resJson.getJSONArray("data");
        // A missing or empty data array adds nothing, and no message is shown for a failed
        // request.
        if (arrayInvitaJson != null && arrayInvitaJson.size() > 0) {
            for (int i = 0; i < arrayInvitaJson.size(); i++) {
                JSONObject jsonInvita = (JSONObject) arrayInvitaJson.get(i);
                ListGroupEntity.ItemBeanEntity taxonomic = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                // The key here is usr_id, not user_id; the same value also fills resumeId below.
                taxonomic.setUid(jsonInvita.getIntValue("usr_id"));
                taxonomic.setCid(jsonInvita.getIntValue("from_id"));
                taxonomic.setEducationId(jsonInvita.getString("from_id"));
                taxonomic.setDatatypeid(DatalistEnum.INVATATION);
                taxonomic.setGroupName(DateEnum.TODAY);
                // Reformats the server's yyyy-MM-dd HH:mm:ss text into the shorter MM月dd日 HH:mm
                // form, dropping the year and the seconds.
                taxonomic.setDatetime(DateUtil.formatTimeString(jsonInvita.getString("invite_datetime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                taxonomic.setNickname(jsonInvita.getString("invite_name"));
                taxonomic.setResumeId(jsonInvita.getString("usr_id"));
                taxonomic.setTitle(jsonInvita.getString("invite_name"));
                taxonomic.setJobid(jsonInvita.getIntValue("invite_jobid"));
                taxonomic.setJobname(jsonInvita.getString("invite_job"));
                taxonomic.setItemId(jsonInvita.getIntValue("id"));
                // The record's state field goes to delstate, while invite_state goes to viewState.
                taxonomic.setDelstate(jsonInvita.getIntValue("state"));
                taxonomic.setViewState(jsonInvita.getIntValue("invite_state"));
                taxonomic.setRemark(jsonInvita.getString("invite_remark"));
                // The photo field holds a path that is appended directly to
                // AppConstants.IMAGE_URL_PREFIX.
                taxonomic.setLogo(String.format("%s%s", AppConstants.IMAGE_URL_PREFIX, jsonInvita.getString("photo")));
                // 设置到条目中
                ChatInvitationSendViewHolder.setInviteItem(holder, taxonomic);
            }
        }
    }

}
