/*
 * Sends a doUpdateWhoHasSeenMeState request to EducationalController/main for one viewer record.
 * On code 0 with the entity still present, it removes that row and its group title, then updates
 * both the viewer count and the total views. Other replies are logged and otherwise ignored.
 */
package app.ui.listener;

import android.view.View;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Resume;

/**
 * Updates the delete state of one viewer record. On code 0 it removes the record's row at its
 * current position and lowers both the viewer count and the total views.
 */
public class ResumeDeleteClickListener implements View.OnClickListener {
    private final BeViewedFragment_Resume fragment;
    private final ListGroupEntity.ItemBeanEntity entity;
    private final int position;

    public ResumeDeleteClickListener(BeViewedFragment_Resume f,
                                     ListGroupEntity.ItemBeanEntity e,
                                     int pos) {
        fragment = f; entity = e; position = pos;
    }

    @Override
    public void onClick(View view) {
        JSONObject updateEntity = new JSONObject();
        updateEntity.put("id", entity.getDataId());
        updateEntity.put("resume_id", entity.getUid());
        // Two delete fields are sent. isdel carries the entity's delstate value as-is, while
        // is_del is the boolean isIsdel mapped to 1 or 0.
        updateEntity.put("isdel", entity.getDelstate());
        updateEntity.put("educational_id", TeacherPrefs.getTeacherUid());
        updateEntity.put("token", TeacherPrefs.getTeacherToken());
        updateEntity.put("datatype", "doUpdateWhoHasSeenMeState");
        updateEntity.put("is_del", entity.isIsdel() ? 1 : 0);
        updateEntity.put("uid", TeacherPrefs.getTeacherUid());

        // the token is kept out of the log
        JSONObject logEntity = (JSONObject) updateEntity.clone();
        logEntity.remove("token");
        Logger.error("修改阅读时间", logEntity.toJSONString());

        WebService.postJson(
                "EducationalController/main",
                updateEntity.toJSONString(),
                res -> {
                    Logger.error("修改阅读时间", res);
                    JSONObject resultJson = JSON.parseObject(res);
                    // The index is resolved when the reply arrives, so a list reordered or cleared
                    // in the meantime is handled. A result of -1 skips all changes.
                    int index = BeViewedFragment_Resume.getItems(fragment).indexOf(entity);
                    if (resultJson.getIntValue("code") == 0 && index >= 0) {
                        BeViewedFragment_Resume.getItems(fragment)
                                .remove(index);
                        fragment.groupTitles.remove(index);
                        BeViewedFragment_Resume.getAdapter(fragment)
                                .notifyDataSetChanged();
                        BeViewedFragment_Resume.getAdapter(fragment)
                                .notifyItemRemoved(index);
                        BeViewedFragment_Resume.getAdapter(fragment)
                                .notifyItemChanged(index, BeViewedFragment_Resume.getAdapter(fragment)
                                        .getItemCount());

                        // Both counts change only while the viewer count is positive. For example,
                        // 3 viewers and 40 views, with an entity total of 6, become 2 viewers and
                        // 34 views.
                        if (BeViewedFragment_Resume.getViewerCount(fragment) > 0) {
                            BeViewedFragment_Resume.decrementViewerCount(fragment);
                            BeViewedFragment_Resume.setTotalViews(fragment, (BeViewedFragment_Resume.getTotalViews(fragment)
                                    - entity.getItemTotal()));

                            BeViewedFragment_Resume.updateTotal(fragment, BeViewedFragment_Resume.getViewerCount(fragment),
                                    BeViewedFragment_Resume.getTotalViews(fragment));
                        }
                    }
                });
    }
}
