/*
 * Handles a long press on an interview-invite record. After the user confirms, it asks the
 * activity to delete the record and at once drops the row from the screen. It works through
 * InviteRecordsActivity's static accessors and its groupTitles field, so the items list, titles
 * list, adapter and record count are state shared with that activity. The local removal does not
 * wait for any server reply.
 */
package app.teacher.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import app.data.util.AppUtils;
import app.ui.dialog.CustomAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InviteRecordsActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

/**
 * 邀面记录项目长按监听器
 */
public class InviteRecordsItemLongClickListener implements MechainsmRecycleAdapter.ItemLongClickListener {
    private final InviteRecordsActivity activity;
    
    public InviteRecordsItemLongClickListener(InviteRecordsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemLongClick(View view, int index) {
        // Nothing happens, and no dialog is shown, unless AppUtils.isRefreshDue returns true for
        // the activity's context.
        if (AppUtils.isRefreshDue(InviteRecordsActivity.getEventContext(activity))) {
            MobclickAgent.onEvent(InviteRecordsActivity.getEventContext(activity), EventEnum.ACTION_LIST_ITEM_LONG_CLICK.toString());
            CustomAlertDialog dialog = new CustomAlertDialog(InviteRecordsActivity.getEventContext(activity)).builder();
            dialog.setMsg("确定要删除这条记录！");
            dialog.setCancelable(true);
            // The item is captured before the dialog shows, so the delete call uses the pressed
            // record's ids.
            final ListGroupEntity.ItemBeanEntity item = InviteRecordsActivity.getInviteItems(activity).get(index);
            dialog.setPositiveButtonWithColor("删除", Color.RED, view1 -> {
                MobclickAgent.onEvent(InviteRecordsActivity.getEventContext(activity), EventEnum.INVIT_DELETE.toString());
                // The resume id is parsed with Integer.parseInt, which throws
                // NumberFormatException if it is not an integer string. The last argument 2 is
                // passed through unchanged.
                InviteRecordsActivity.deleteRecord(activity, item.getItemId(), Integer.parseInt(item.getResumeId()), 2);
                // The same index is removed from both the items list and groupTitles, keeping the
                // two lists aligned row by row.
                InviteRecordsActivity.getInviteItems(activity).remove(index);
                activity.groupTitles.remove(index);
                InviteRecordsActivity.getAdapter(activity).notifyDataSetChanged();
                InviteRecordsActivity.getAdapter(activity).notifyItemRemoved(index);
                InviteRecordsActivity.getAdapter(activity).notifyItemChanged(index, InviteRecordsActivity.getAdapter(activity).getItemCount());
                // The count is decreased and redisplayed only while it is above zero, so it never
                // shows a negative number.
                if (InviteRecordsActivity.getRecordCount(activity) > 0) {
                    InviteRecordsActivity.decreaseRecordCount(activity);
                    InviteRecordsActivity.showRecordCount(activity, InviteRecordsActivity.getRecordCount(activity));
                }
            });
            dialog.setNegativeButton("取消", view1 -> Toast.makeText(InviteRecordsActivity.getEventContext(activity), "取消", Toast.LENGTH_SHORT).show());
            dialog.show();
        }
    }
}
