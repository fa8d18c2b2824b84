/*
 * Handles the action buttons on collected news rows. A delete tap opens a confirmation dialog when
 * AppUtils.isRefreshDue allows it. Confirming posts an uncollect request. On a success reply, the
 * row is removed from the fragment's list, its collection counter is lowered and the matching
 * local ActiveAndroid record is deleted. An education tap shows the education name and id in a
 * toast.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;
import app.util.Logger;

import com.activeandroid.query.Delete;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.entity.CollectionNewsEntity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.fragment.CollectionNewsFragment;

/************************************************
 * item 的动作监听器
 ************************************************/
public class CollectionNewsItemListener implements PersonalRecycleAdapter.OnItemActionListener {

    private final CollectionNewsFragment owner;

    public CollectionNewsItemListener(CollectionNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteClick(View view, int position, final ListGroupEntity.ItemBeanEntity bean) {
        if (AppUtils.isRefreshDue(CollectionNewsFragment.contextOf(owner))) {
            CustomAlertDialog dialog = new CustomAlertDialog(CollectionNewsFragment.contextOf(owner)).builder();
            dialog.setMsg("确定要取消收藏这条记录！");
            dialog.setCancelable(true);

            // The row is read from the fragment's list rather than the bean argument. It is held
            // so the callback can find it again even if rows shift before the reply arrives.
            final ListGroupEntity.ItemBeanEntity item = CollectionNewsFragment.getItems(owner).get(position);
            dialog.setPositiveButtonWithColor("取消收藏", Color.RED, v -> {

                JSONObject object = new JSONObject();
                String userId = TeacherPrefs.getTeacherUid();
                // userId and userType are read once per confirmation and used in both the request
                // and the local delete, so both name the same record. userType is 2 when
                // AppUtils.isMechanismType is true, otherwise 1.
                int userType = AppUtils.isMechanismType() ? 2 : 1;
                int infoId = item.getDataId();

                object.put("uid", userId);
                object.put("token", TeacherPrefs.getTeacherToken());
                object.put("id", item.getItemId() );
                object.put("state", "2");
                object.put("user_type", userType);
                object.put("f_info_id", infoId);
                object.put("datatype", "CollectionNews");// 动作类型
                WebService.postJson("NewsController/main", object.toJSONString(), response -> {
                    Logger.error("collection",response);
                    // Success is judged only by the reply text containing 成功. Any other reply,
                    // including an error body, gets the failure toast.
                    if (response.contains("成功")) {
                        // The index is looked up again because the list may have changed while the
                        // request was in flight. A result of -1 means the row is already gone, and
                        // nothing is removed.
                        int index = CollectionNewsFragment.getItems(owner).indexOf(item);
                        if (index >= 0) {
                            CollectionNewsFragment.getItems(owner).remove(index);
                            CollectionNewsFragment.getAdapter(owner).notifyDataSetChanged();
                            CollectionNewsFragment.getAdapter(owner).notifyItemRemoved(index);
                            CollectionNewsFragment.getAdapter(owner).notifyItemChanged(index, CollectionNewsFragment.getAdapter(owner).getItemCount());
                        }
                        // This check keeps the counter from going below zero.
                        if (CollectionNewsFragment.getCollectionCount(owner) > 0) {
                            CollectionNewsFragment.decrementCollectionCount(owner);
                            CollectionNewsFragment.updateCollectionCount(owner, CollectionNewsFragment.getCollectionCount(owner));
                        }
                        // The local rows are deleted after any success reply, even when the row
                        // was not found in the list.
                        new Delete().from(CollectionNewsEntity.class)
                                .where("uid=? and user_type=? and f_info_id=?",
                                        userId, userType, infoId)
                                .execute();
                    } else {
                        Toast.makeText(CollectionNewsFragment.contextOf(owner), "失败", Toast.LENGTH_SHORT).show();
                    }
                });
            });
            dialog.setNegativeButton("取消", v -> { });
            dialog.show();
        }
    }

    @Override
    public void onEducationClick(View view, int position, ListGroupEntity.ItemBeanEntity bean) {
        Toast.makeText(CollectionNewsFragment.contextOf(owner), bean.getEducationName()+"["+bean.getEducationId()+"]", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity bean) {
    }

}
