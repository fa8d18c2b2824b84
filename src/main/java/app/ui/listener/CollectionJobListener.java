/*
 * Handles the three row actions of the saved-jobs list: applying for a job, opening the
 * institution's page, and removing the saved entry. Every handler reaches the fragment's context,
 * list, adapter and counters through static accessors on CollectionJobFragment, using the fragment
 * stored in the final field. Applying and deleting each open a confirmation dialog, and only when
 * AppUtils.isRefreshDue returns true for the host context. Confirming an application hands the
 * resume to the fragment, disables the row's label and then sends a structured chat message to the
 * institution. Confirming a delete posts to the server and changes the list only when the reply
 * reports success.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.RichText;
import app.util.DateUtil;
import app.util.Logger;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.chat.im.ChatManager;

import cn.jpush.im.android.api.content.TextContent;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.fragment.CollectionJobFragment;
import com.pelnono.teacher.ui.holder.PositionCollectionViewHolder;

import java.util.UUID;

/**
 * 收藏职位列表 Adapter 的事件监听器
 */
public class CollectionJobListener implements PersonalRecycleAdapter.OnItemActionListener {

    /**
     * Fragment whose list, adapter, context and counters every handler reads; it is assigned once
     * in the constructor.
     */
    public final CollectionJobFragment fragment;

    public CollectionJobListener(CollectionJobFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view holder is looked up by position when the row is clicked, before any dialog opens,
     * so the label the confirm lambda later changes is the one bound at click time.
     */
    @Override
    public void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        // 处理申请投递
        PositionCollectionViewHolder viewHolder = (PositionCollectionViewHolder) CollectionJobFragment
                .getRecyclerView(fragment)
                .findViewHolderForAdapterPosition(position);

        // The label is captured here, not when the user confirms, and the lambda below updates
        // this same view instance.
        TextView sendResumeText
                = viewHolder.itemView.findViewById(R.id.item_position_collection_sendresumen_tex);

        // Rows whose isSendResumeEnable is false only get a toast, and the isRefreshDue gate is
        // not consulted for them.
        if (item.isSendResumeEnable()) {
            // When isRefreshDue is false the click does nothing at all: no dialog and no toast.
            if (AppUtils.isRefreshDue(CollectionJobFragment.getHostContext(fragment))) {
                CustomAlertDialog alertDialog = new CustomAlertDialog(
                        CollectionJobFragment.getHostContext(fragment)).builder();
                alertDialog.setTitle("提示");
                // The word 申请 inside the question is drawn in the hint color resource by
                // RichText.highlightKeyword.
                alertDialog.setMessage(RichText.highlightKeyword("您确定要申请这个岗位吗？",
                        "申请",
                        ContextCompat.getColor(CollectionJobFragment.getHostContext(fragment),
                                R.color.alertdialog_msg_hint_textcolor)));
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButtonWithColor(
                        "申请职位",
                        ContextCompat.getColor(CollectionJobFragment.getHostContext(fragment),
                                R.color.alertdialog_right_bt_textcolor),
                        v -> {
                            // Submission is delegated to the fragment, and the label switches to
                            // the delivered text and is disabled straight after that call, without
                            // checking any result.
                            CollectionJobFragment.sendResume(fragment, item);

                            sendResumeText.setText("已投递");
                            sendResumeText.setEnabled(false);

                            // 发送消息处理
                            String to = AppUtils.mechanismKey(String.valueOf(item.getCid()));
                            String fromName = TeacherPrefs.getTeacherNickname();
                            String msg = String.format("我申请了你发布的职位【%s】", item.getTitle());

                            // The sender id and the resume_jid extra both come from
                            // AppUtils.personalKey of the teacher uid, and targetid and
                            // educational_jid both carry the mechanismKey of the item's cid, so
                            // each key appears twice in the payload.
                            String fromId = AppUtils.personalKey(TeacherPrefs.getTeacherUid());

                            // The visible text and the msg extra hold the same string. For a job
                            // titled Math Tutor, String.format gives 我申请了你发布的职位【Math Tutor】, and
                            // the extras carry the job, institution and resume fields alongside
                            // it.
                            TextContent txtContent = new TextContent(msg);
                            txtContent.setStringExtra("fromid", fromId);    // 消息的发送者ID（固定个人JID）
                            txtContent.setStringExtra("fromname", fromName); // 消息发送者姓名
                            txtContent.setStringExtra("msgtype", "delivery");
                            txtContent.setStringExtra("msg", msg);
                            txtContent.setStringExtra("datetime", DateUtil
                                    .currentDateTime());     // 「投递简历」日期
                            txtContent.setStringExtra("jobname", item
                                    .getTitle());     // 「职位名称」
                            txtContent.setStringExtra("jobid", String.valueOf(item
                                    .getJobid()));    // 岗位ID
                            txtContent.setStringExtra("salary", item
                                    .getSalary());       // 「岗位薪水」范围
                            txtContent.setStringExtra("exp", item
                                    .getExpText());      // 「岗位经验」
                            txtContent.setStringExtra("edu", item
                                    .getEdu_text());     // 「岗位学历」
                            txtContent.setStringExtra("educational_id", String
                                    .valueOf(item.getCid()));   // 「机构ID」
                            txtContent.setStringExtra("educational_name", item
                                    .getEducationName());     // 「机构名字」
                            txtContent.setStringExtra("educational_jid", to);       // 「机构jid」
                            txtContent.setStringExtra("educational_photo", item
                                    .getLogo());    // 「机构照片」
                            txtContent.setStringExtra("resume_id", TeacherPrefs
                                    .getTeacherUid());     // 「简历ID」
                            txtContent.setStringExtra("resume_name", TeacherPrefs
                                    .getTeacherNickname());   // 「简历名字」
                            txtContent.setStringExtra("resume_jid", AppUtils
                                    .personalKey(TeacherPrefs.getTeacherUid()));     // 「简历jid」
                            txtContent.setStringExtra("resume_photo",
                                    TeacherPrefs.getTeacherHeadImgUrl());   // 「简历照片」
                            // The expect_*, age and first_datetime keys are included with empty
                            // values rather than left out.
                            txtContent.setStringExtra("expect_jobname", "");  // 「期望职位名称」
                            txtContent.setStringExtra("expect_report", "");   // 「期望入职时间」
                            txtContent.setStringExtra("expect_address", "");  // 「期望工作地点」
                            txtContent.setStringExtra("expect_salary", "");   // 「期望工作薪水」
                            txtContent.setStringExtra("age", "");        // 「年龄」
                            txtContent.setStringExtra("first_datetime", "");    // 「该消息第一次接收的时间」
                            // A new random UUID is generated for every send, so each delivery
                            // message gets its own jmsg_id.
                            txtContent.setStringExtra("jmsg_id", UUID.randomUUID().toString());
                            txtContent.setStringExtra("targetid", to);   // 消息输送的目标者ID
                            txtContent.setStringExtra("targetname", item.getEducationName()); // 消息输送的目标者姓名
                            Logger.e("push", "textcontent:\n%s\n" + txtContent.toString());

                            // Sending and storing the message are left to the ChatManager
                            // singleton with the host context, and no result is checked here.
                            ChatManager.getInstance().sendTextMessageAndSave(
                                    CollectionJobFragment.getHostContext(fragment),
                                    txtContent);
                        });
                // The cancel handler is empty, so cancelling sends nothing and leaves the row as
                // it was.
                alertDialog.setNegativeButton(
                        "取消",
                        v -> {
                        });
                alertDialog.show();
            }
        } else {
            Toast.makeText(CollectionJobFragment.getHostContext(fragment),
                    "该职位暂时不能投递哦",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens MechanismActivity for the row's institution, using the clicked item rather than a list
     * lookup. Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
     * educationId, and nothing here catches it.
     */
    @Override
    public void onEducationClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        // 点击教育机构
        String educationName = item.getEducationName();
        String educationID = item.getEducationId();

        Intent intent = new Intent(CollectionJobFragment.getHostContext(fragment), MechanismActivity.class);
        Bundle extra = new Bundle();
        extra.putInt("educationId", Integer.parseInt(educationID));
        extra.putString("educationname", educationName);
        intent.putExtras(extra);
        // FLAG_reload is put straight on the Intent with the value 1, outside the Bundle that
        // carries the id and the name.
        intent.putExtra("FLAG_reload", 1);
        fragment.startActivity(intent);
    }

    /**
     * Removes a saved job after confirmation. The entity is read from the fragment's list by
     * position when the dialog opens. That same entity is removed from wherever it then sits when
     * the server reports success.
     */
    @Override
    public void onDeleteClick(View view, int position, ListGroupEntity.ItemBeanEntity item) {
        // 处理删除收藏的职位的操作
        if (AppUtils.isRefreshDue(CollectionJobFragment.getHostContext(fragment))) {
            final CustomAlertDialog alertDialog = new CustomAlertDialog(
                    CollectionJobFragment.getHostContext(fragment)).builder();
            alertDialog.setMsg("确定要删除这条记录！");
            alertDialog.setCancelable(true);

            // The entity comes from the fragment's list at the click position, not from the item
            // argument. List.get throws IndexOutOfBoundsException if the position lies outside the
            // list when the dialog opens.
            ListGroupEntity.ItemBeanEntity itemBeanEntity = CollectionJobFragment.getDataList(fragment)
                    .get(position);
            alertDialog.setPositiveButtonWithColor("删除", Color.RED,
                    v -> {
                        // The request body holds the teacher's uid and token, the entry's resume,
                        // institution and job ids, and datatype DoCollectionJob. It is posted as
                        // JSON to PersonalController/main.
                        JSONObject object = new JSONObject();
                        object.put("uid", TeacherPrefs.getTeacherUid());
                        object.put("token", TeacherPrefs.getTeacherToken());
                        object.put("user_id", itemBeanEntity.getResumeId());
                        object.put("educational_id", itemBeanEntity.getEducationId());
                        object.put("job_id", itemBeanEntity.getJobid());
                        object.put("datatype", "DoCollectionJob");
                        WebService.postJson("PersonalController/main",
                                object.toJSONString(),
                                response -> {
                                    // Success is judged by the reply text containing 成功. Any other
                                    // reply shows the failure toast and leaves the list and the
                                    // count untouched.
                                    if (response.contains("成功")) {
                                        // indexOf depends on the entity's equals. It finds the
                                        // entry's current slot, so if the entry was at 3 and row 1
                                        // was removed while the request ran, the result is 2. A
                                        // result of -1 skips the list update.
                                        int index = CollectionJobFragment.getDataList(fragment).indexOf(itemBeanEntity);
                                        if (index >= 0) {
                                            CollectionJobFragment.getDataList(fragment).remove(index);
                                            CollectionJobFragment.getAdapter(fragment).notifyDataSetChanged();
                                            CollectionJobFragment.getAdapter(fragment).notifyItemRemoved(index);
                                            // The second argument is a change payload: the
                                            // adapter's item count after the removal, boxed as an
                                            // Integer.
                                            CollectionJobFragment.getAdapter(fragment).notifyItemChanged(index,
                                                    CollectionJobFragment.getAdapter(fragment).getItemCount());
                                        }
                                        // The total is lowered and shown again only while it is
                                        // positive, so this path never takes it below zero. It is
                                        // lowered even when the entity was no longer found in the
                                        // list.
                                        if (CollectionJobFragment.getTotalCount(fragment) > 0) {
                                            CollectionJobFragment.decreaseTotalCount(fragment);
                                            CollectionJobFragment.showTotalCount(fragment,
                                                    CollectionJobFragment.getTotalCount(fragment));
                                        }
                                    } else {
                                        Toast.makeText(CollectionJobFragment.getHostContext(fragment),
                                                "失败",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    });
            alertDialog.setNegativeButton("取消",
                    v -> {

                    });
            alertDialog.show();
        }
    }
}
