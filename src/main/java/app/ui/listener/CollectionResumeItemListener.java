/*
 * Handles taps on rows of collected resumes. A row tap opens a resume preview. An invite tap logs
 * an analytics event and opens the interview-invite screen. A delete tap asks for confirmation,
 * posts a delete request and, on success, removes the row and its group title and takes one from
 * the collection counter. Each action runs only when AppUtils.isRefreshDue returns true for the
 * fragment's context.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;

/******************************************************
 * ItemClickListener 监听器
 ******************************************************/
public class CollectionResumeItemListener implements MechainsmRecycleAdapter.ItemActionListener {

    private final CollectionResumeFragment fragment;

    public CollectionResumeItemListener(CollectionResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, ListGroupEntity.ItemBeanEntity bean) {
        if (AppUtils.isRefreshDue(CollectionResumeFragment.contextOf(fragment))) {
            // The preview reads the row from the fragment's list at this position rather than the
            // bean argument. It passes the row's resume id as uid and its nickname as name.
            ListGroupEntity.ItemBeanEntity item = CollectionResumeFragment.getItems(fragment).get(position);
            Intent intent = new Intent();
            intent.putExtra("uid", item.getResumeId());
            intent.putExtra("name", item.getNickname());
            intent.setClass(CollectionResumeFragment.contextOf(fragment), ResumePreviewActivity.class);
            CollectionResumeFragment.contextOf(fragment).startActivity(intent);
        }
    }

    @Override
    public void onInviteClick(View view, int position, ListGroupEntity.ItemBeanEntity bean) {
        if (AppUtils.isRefreshDue(CollectionResumeFragment.contextOf(fragment))) {
            Toast.makeText(CollectionResumeFragment.contextOf(fragment), "面试邀请", Toast.LENGTH_SHORT).show();
            // The event name is the EventEnum constant's toString value.
            MobclickAgent.onEvent(CollectionResumeFragment.contextOf(fragment), EventEnum.ACTION_DETAIL_INVIT.toString());

            Intent invite = new Intent();
            invite.setClass(CollectionResumeFragment.contextOf(fragment), InviteInterviewActivity.class);
            Bundle extras = new Bundle();
            extras.putString("resume_id", bean.getResumeId());
            extras.putString("name", bean.getNickname());
            extras.putString("sex", bean.getSex());
            invite.putExtras(extras);
            // This is started through the fragment, while the preview uses the context. The extras
            // carry the resume id, nickname and sex from the bean argument.
            fragment.startActivity(invite);
        }
    }

    @Override
    public void onItemDelete(View view, int position, ListGroupEntity.ItemBeanEntity bean) {
        if (AppUtils.isRefreshDue(CollectionResumeFragment.contextOf(fragment))) {

            // The row is captured when the dialog opens. Its current index is looked up again in
            // the server callback to remove it.
            ListGroupEntity.ItemBeanEntity item = CollectionResumeFragment.getItems(fragment).get(position);
            CustomAlertDialog dialog = new CustomAlertDialog(CollectionResumeFragment.contextOf(fragment)).builder();
            dialog.setMsg("确定要删除这条记录！");
            dialog.setCancelable(true);

            dialog.setPositiveButtonWithColor("删除", Color.RED,  v -> {

                JSONObject object = new JSONObject();

                object.put("uid", TeacherPrefs.getTeacherUid());
                object.put("token", TeacherPrefs.getTeacherToken());

                // The request names the captured row's educational id and resume id, together with
                // the teacher's uid and token.
                object.put("educational_id", item.getEducationId());
                object.put("user_id", item.getResumeId());
                object.put("datatype", "DoCollectionResume");// 动作类型

                // 日志中不输出 token
                JSONObject loggedObject = new JSONObject();
                // putAll copies the entries into a separate object, so removing token here leaves
                // it in the request that is sent.
                loggedObject.putAll(object);
                loggedObject.remove("token");
                Logger.error("resume_preview", "收藏的数据：" + loggedObject.toJSONString());
                WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
                    Logger.error("resume_preview", "收藏的数据：" + response);
                    Logger.error("resume_preview", "收藏的数据：" + response);

                    // Only a reply containing 成功 changes anything. Any other reply leaves the list
                    // unchanged and shows nothing.
                    if (response.contains("成功")){
                        // This toast appears only after the server confirms the delete.
                        Toast.makeText(CollectionResumeFragment.contextOf(fragment), "已删除", Toast.LENGTH_SHORT).show();
                        int index = CollectionResumeFragment.getItems(fragment).indexOf(item);
                        if (index >= 0) {
                            CollectionResumeFragment.getItems(fragment).remove(index);
                            // groupTitles must stay index-aligned with the items, because the
                            // title at the same index is dropped. A shorter title list would throw
                            // here.
                            fragment.groupTitles.remove(index);
                            CollectionResumeFragment.getAdapter(fragment).notifyDataSetChanged();
                            CollectionResumeFragment.getAdapter(fragment).notifyItemRemoved(index);
                            CollectionResumeFragment.getAdapter(fragment).notifyItemChanged(index, CollectionResumeFragment.getAdapter(fragment).getItemCount());
                        }
                        // This guard keeps the counter from dropping below zero.
                        if (CollectionResumeFragment.getCollectionCount(fragment) > 0) {
                            CollectionResumeFragment.decrementCollectionCount(fragment);
                            CollectionResumeFragment.updateCollectionCount(fragment, CollectionResumeFragment.getCollectionCount(fragment));
                        }
                    }
                });
            });

            // Cancelling only shows a toast; no request is sent.
            dialog.setNegativeButton("取消", v -> {
                Toast.makeText(CollectionResumeFragment.contextOf(fragment), "取消", Toast.LENGTH_SHORT).show();
            });

            dialog.show();

        }
    }
}
