/*
 * Handles row actions in the saved-institutions list, reaching fragment state through static
 * accessors on CollectionMechanismFragment. Deleting asks for confirmation, then posts a
 * CollectionMechanism request with state 2. On a success reply it removes the row, lowers the
 * shown total and deletes the matching local CollectionMechanismEntity rows. Applying opens a
 * confirmation dialog and tapping an institution shows its name and id in a toast.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.RichText;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;

import com.activeandroid.query.Delete;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.CollectionMechanismEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;

/**
 * 收藏机构列表 Adapter 的监听器
 */
public class CollectionMechanismAdapterListener implements
        PersonalRecycleAdapter.OnItemActionListener {

    /**
     * Fragment whose list, adapter, context and counters the handlers read; it is assigned once in
     * the constructor.
     */
    public final CollectionMechanismFragment fragment;

    public CollectionMechanismAdapterListener(CollectionMechanismFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Removes a saved institution after confirmation. The row is read by position when the dialog
     * opens, and on success that row is removed wherever it now sits in the list.
     */
    @Override
    public void onDeleteClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        // When isRefreshDue is false the delete click is ignored and no dialog appears.
        if (AppUtils.isRefreshDue(CollectionMechanismFragment.getHostContext(fragment))) {
            final CustomAlertDialog alertDialog = new CustomAlertDialog(
                    CollectionMechanismFragment.getHostContext(fragment)).builder();
            alertDialog.setMsg("确定要删除这条记录！");
            alertDialog.setCancelable(true);

            // The row is read by position from the fragment's list, not taken from the item
            // argument, and get throws IndexOutOfBoundsException for a position outside the list.
            ListGroupEntity.ItemBeanEntity itemBeanEntity = CollectionMechanismFragment.getDataList(fragment)
                    .get(position);
            alertDialog.setPositiveButtonWithColor("删除", Color.RED,
                    v -> {
                        // Token and uid are read from preferences when the user confirms, not when
                        // the dialog opens.
                        String token = TeacherPrefs.getTeacherToken();
                        String uid = TeacherPrefs.getTeacherUid();

                        // The institution id is sent twice, under education_id and under
                        // educationId, along with its name, the job id and state 2.
                        JSONObject param = new JSONObject();
                        param.put("token", token);
                        param.put("user_id", itemBeanEntity.getResumeId());
                        param.put("education_id", itemBeanEntity.getEducationId());
                        param.put("state", "2");
                        param.put("datatype", "CollectionMechanism");
                        param.put("uid", uid);
                        param.put("educationName", itemBeanEntity.getEducationName());
                        param.put("educationId", itemBeanEntity.getEducationId());
                        param.put("job_id", itemBeanEntity.getJobid());
                        WebService.postJson(
                                "PersonalController/main",
                                param.toJSONString(),
                                response -> {
                                    // Success means the reply text contains 成功. On success the row
                                    // is removed if still present, the total is lowered while
                                    // positive, and the local rows for this teacher uid and
                                    // educationID are deleted with an ActiveAndroid Delete. Any
                                    // other reply only shows the failure toast.
                                    if (response.contains("成功")) {
                                        // indexOf relies on the entity's equals to find the row's
                                        // current slot even if the list shifted while the request
                                        // ran. A result of -1 leaves the list alone.
                                        int index = CollectionMechanismFragment.getDataList(fragment)
                                                .indexOf(itemBeanEntity);
                                        if (index >= 0) {
                                            CollectionMechanismFragment.getDataList(fragment).remove(index);
                                            CollectionMechanismFragment.getAdapter(fragment).notifyDataSetChanged();
                                            CollectionMechanismFragment.getAdapter(fragment).notifyItemRemoved(index);
                                            CollectionMechanismFragment.getAdapter(fragment).notifyItemChanged(index,
                                                    CollectionMechanismFragment.getAdapter(fragment).getItemCount());
                                        }
                                        // The count changes even when the row was already gone
                                        // from the list, and the positive check keeps it from
                                        // going below zero.
                                        if (CollectionMechanismFragment.getTotalCount(fragment) > 0) {
                                            CollectionMechanismFragment.decreaseTotalCount(fragment);
                                            CollectionMechanismFragment.showTotalCount(fragment,
                                                    CollectionMechanismFragment.getTotalCount(fragment));
                                        }
                                        // 同时删除数据库的机构
                                        new Delete()
                                                .from(CollectionMechanismEntity.class)
                                                .where("uid=? and educationID=?",
                                                        TeacherPrefs.getTeacherUid(),
                                                        itemBeanEntity.getEducationId())
                                                .execute();
                                    } else {
                                        Toast.makeText(CollectionMechanismFragment.getHostContext(fragment),
                                                "失败",
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                    });
            // Unlike the saved-jobs listener, cancelling here shows a toast saying the operation
            // was cancelled.
            alertDialog.setNegativeButton("取消",
                    v -> Toast.makeText(CollectionMechanismFragment.getHostContext(fragment),
                            "操作已取消",
                            Toast.LENGTH_SHORT).show());
            alertDialog.show();
        }
    }


    /**
     * Shows the same apply confirmation dialog as the saved-jobs list, and only when isRefreshDue
     * is true.
     */
    @Override
    public void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        if (AppUtils.isRefreshDue(CollectionMechanismFragment.getHostContext(fragment))) {
            Toast.makeText(CollectionMechanismFragment.getHostContext(fragment),
                    "CallbackListener",
                    Toast.LENGTH_SHORT).show();


            final CustomAlertDialog alertDialog = new CustomAlertDialog(
                    CollectionMechanismFragment.getHostContext(fragment)).builder();
            alertDialog.setTitle("提示");
            alertDialog.setMessage(RichText.highlightKeyword("您确定要申请这个岗位吗？", "申请",
                    ContextCompat.getColor(CollectionMechanismFragment.getHostContext(fragment),
                            R.color.alertdialog_msg_hint_textcolor)));
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButtonWithColor(
                    "申请职位",
                    ContextCompat.getColor(CollectionMechanismFragment.getHostContext(fragment),
                            R.color.alertdialog_right_bt_textcolor),
                    v -> {
                        // 申请按钮暂无操作
                    });
            alertDialog.setNegativeButton(
                    "取消",
                    v -> {

                    });
            alertDialog.show();
        }
    }

    /**
     * Shows the institution's name and id in a toast, for example A[12] for name A and id 12. The
     * leading empty string forces string concatenation, so a null name prints as null.
     */
    @Override
    public void onEducationClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        // 点击机构

        String educationName = item.getEducationName();
        String educationID = item.getEducationId();

        Toast.makeText(CollectionMechanismFragment.getHostContext(fragment),
                "" + educationName + "[" + educationID + "]",
                Toast.LENGTH_SHORT).show();
    }
}
