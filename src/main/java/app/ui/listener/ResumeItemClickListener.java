/*
 * Opens ResumePreviewActivity for a tapped row of the viewed-resumes list, passing the row's uid
 * and title as the uid and name extras.
 */
package app.ui.listener;

import android.content.Intent;

import app.data.util.AppUtils;

import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

/**
 * 简历记录列表的事件监听器
 */
public class ResumeItemClickListener implements MechainsmRecycleAdapter.ItemClickListener {

    public final ViewResumeRecordFragment fragment;

    public ResumeItemClickListener(ViewResumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored unless isRefreshDue is true. The row comes from the fragment's resume
        // list at the tapped position, and the activity is started from the fragment's context.
        if (AppUtils.isRefreshDue(ViewResumeRecordFragment.getFragmentContext(fragment))) {
            ListGroupEntity.ItemBeanEntity itemEntity = ViewResumeRecordFragment.getResumeItems(fragment).get(position);
            Intent intent = new Intent();
            intent.putExtra("uid", String.valueOf(itemEntity.getUid()));
            intent.putExtra("name", itemEntity.getTitle());
            intent.setClass(ViewResumeRecordFragment.getFragmentContext(fragment), ResumePreviewActivity.class);
            ViewResumeRecordFragment.getFragmentContext(fragment).startActivity(intent);
        }
    }
}
