/*
 * When a row's delete control is tapped, this posts a doDelEducationBrowseMe request for one
 * entity to PersonalController/main. On success it removes that entity's row from both the entity
 * list and the group titles, then refreshes the adapter and lowers the displayed item count.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;

/**
 * Deletes one record. On success the entity's current index is looked up again and removed from
 * the fragment's entity list.
 */
public class DeleteRecordClickListener implements View.OnClickListener {
    private final BeViewedFragment_Mechanism fragment;
    /**
     * This is the entity captured when the listener was built. The response handler finds its row
     * again with indexOf, which matches by equals against the fragment's current list.
     */
    private final ListGroupEntity.ItemBeanEntity entity;
    private final int position;
    public DeleteRecordClickListener(
            BeViewedFragment_Mechanism f,
            ListGroupEntity.ItemBeanEntity e,
            int pos
    ) { fragment = f; entity = e; position = pos; }

    @Override
    public void onClick(View view) {
        // The request is keyed by three ids taken from the entity: uid holds the resume id, eid
        // the education id and id the item id. The token comes from TeacherPrefs.
        JSONObject delEntity = new JSONObject();
        delEntity.put("datatype", "doDelEducationBrowseMe");
        delEntity.put("uid", entity.getResumeId());
        delEntity.put("token", TeacherPrefs.getTeacherToken());
        delEntity.put("eid", entity.getEducationId());
        delEntity.put("id", entity.getItemId());
        WebService.postJson("PersonalController/main",
                delEntity.toJSONString(),
                delRes -> {
                    JSONObject delResultJSONEntity = JSON.parseObject(delRes);
                    int code = delResultJSONEntity.getIntValue("code");
                    // A row is removed only when the code is 0 and the raw reply text also
                    // contains 成功. A code of 0 without that text does nothing at all, not even a
                    // toast.
                    if (code == 0) {
                        if (delRes.contains("成功")) {
                            Toast.makeText(BeViewedFragment_Mechanism.
                                            contextOf(fragment), "已删除", Toast.LENGTH_SHORT).show();
                            int index = BeViewedFragment_Mechanism.entitiesOf(fragment).indexOf(entity);
                            // The list may have changed between the tap and the reply. If the
                            // entity is no longer present, the handler stops without touching the
                            // list, the titles or the count.
                            if (index < 0) {
                                return;
                            }
                            BeViewedFragment_Mechanism.entitiesOf(fragment)
                                    .remove(index);
                            // groupTitles is kept index-aligned with the entity list, so the same
                            // index is removed from both. Removing it from only one list would
                            // shift titles onto the wrong rows.
                            fragment.groupTitles.remove(index);
                            BeViewedFragment_Mechanism.adapterOf(fragment)
                                    .notifyDataSetChanged();

                            BeViewedFragment_Mechanism.adapterOf(fragment)
                                    .notifyItemRemoved(index);
                            BeViewedFragment_Mechanism
                                    .adapterOf(fragment)
                                    .notifyItemChanged(index,
                                            BeViewedFragment_Mechanism
                                            .adapterOf(fragment).getItemCount());
                            //重新修改该页面的数量。
                            if(BeViewedFragment_Mechanism.itemCountOf(fragment) > 0) {
                                BeViewedFragment_Mechanism.decrementItemCount(fragment);
                                BeViewedFragment_Mechanism.updateTotal(fragment, BeViewedFragment_Mechanism.itemCountOf(fragment));
                            }
                        }
                    } else {
                        // For any code other than 0, the server's msg field is shown as a toast
                        // and the list is left unchanged.
                        Toast.makeText(BeViewedFragment_Mechanism.contextOf(fragment), delResultJSONEntity.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
