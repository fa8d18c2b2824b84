/*
 * On a long press, it shows a confirmation dialog for one resume record. Confirming posts a
 * doUpdateEducationScanUserLinkWayDelState request to EducationalController/main. When the reply
 * has code 0 and the entity is still in the list, its row and group title are removed, the adapter
 * is notified and the displayed total is lowered. Cancel does nothing.
 */
package app.ui.listener;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;
import app.util.Logger;
import app.util.RichText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

/**
 * A long press asks for confirmation and then posts a delete-state update. On code 0 it removes
 * the entity's current row and lowers the total count.
 */
public class RecordDeleteListener implements MechainsmRecycleAdapter.ItemLongClickListener {
    private final ViewResumeRecordFragment fragment;
    public RecordDeleteListener(ViewResumeRecordFragment f) { fragment = f; }

    @Override
    public void onItemLongClick(View view, int delPos) {

   // The entity is read when the long press happens, and its current position is looked up again
   // when the response arrives.
   final ListGroupEntity.ItemBeanEntity entity =
            ViewResumeRecordFragment.getResumeItems(fragment).get(delPos);

    // The dialog message highlights the word 删除 in the alert hint colour, and the confirm button
    // uses that same colour.
    CustomAlertDialog delAlert = new CustomAlertDialog(ViewResumeRecordFragment.getFragmentContext(fragment)).builder();
    delAlert.setTitle("系统提示");
    delAlert.setMessage(RichText.highlightKeyword("您确定要删除这条记录吗", "删除",
            ContextCompat.getColor(ViewResumeRecordFragment.getFragmentContext(fragment), R.color.alertdialog_msg_hint_textcolor)));
    delAlert.setCancelable(true);
    delAlert.setPositiveButtonWithColor("删除",
            ContextCompat.getColor(ViewResumeRecordFragment.getFragmentContext(fragment), R.color.alertdialog_msg_hint_textcolor),
            v -> {

                // The request body mixes record fields with teacher fields. id and resume_id come
                // from the entity, while educational_id and uid both come from the teacher uid in
                // TeacherPrefs.
                JSONObject delEntity = new JSONObject();
                delEntity.put("id", entity.getDataId());
                delEntity.put("resume_id", entity.getUid());
                delEntity.put("educational_id", TeacherPrefs.getTeacherUid());
                delEntity.put("token", TeacherPrefs.getTeacherToken());
                delEntity.put("datatype", "doUpdateEducationScanUserLinkWayDelState");
                delEntity.put("uid", TeacherPrefs.getTeacherUid());

                // the token is kept out of the log
                JSONObject logEntity = (JSONObject) delEntity.clone();
                logEntity.remove("token");
                Logger.error("del", logEntity.toJSONString());

                WebService.postJson("EducationalController/main",
                        delEntity.toJSONString(),
                        res -> {
                            Logger.error("del", res);
                            int pos = ViewResumeRecordFragment.getResumeItems(fragment).indexOf(entity);
                            // Rows are removed only on code 0 with the entity still present. A
                            // reply for an entity that a refresh has already cleared is ignored,
                            // and so is any other code, silently and without a message.
                            if (JSON.parseObject(res).getIntValue("code") == 0 && pos >= 0) {
                                ViewResumeRecordFragment.getResumeItems(fragment).remove(pos);
                                // groupTitles shares indices with the resume items, so both lists
                                // drop the same position to stay aligned.
                                fragment.groupTitles.remove(pos);
                                ViewResumeRecordFragment.getAdapter(fragment).notifyDataSetChanged();
                                ViewResumeRecordFragment.getAdapter(fragment).notifyItemRemoved(pos);
                                ViewResumeRecordFragment.getAdapter(fragment)
                                        .notifyItemChanged(pos, ViewResumeRecordFragment.getAdapter(fragment).getItemCount());
                                // The total is lowered only while positive, so 1 becomes 0 but 0
                                // stays 0, and the new value is then displayed.
                                if (ViewResumeRecordFragment.getTotalCount(fragment) > 0) {
                                   ViewResumeRecordFragment.decrementTotalCount(fragment);
                                   ViewResumeRecordFragment.showTotalCount(fragment, ViewResumeRecordFragment.getTotalCount(fragment));
                                }
                            }
                        });
            });
    // Cancel only closes the dialog, and no request is sent.
    delAlert.setNegativeButton("取消", v->{});
    delAlert.show();
    }
}
