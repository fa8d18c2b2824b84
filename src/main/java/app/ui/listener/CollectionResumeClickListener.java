/*
 * Answers a long press on a collected-resume row by showing a short toast with fixed text. The
 * position is not used.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;

public class CollectionResumeClickListener implements MechainsmRecycleAdapter.ItemLongClickListener {

    private final CollectionResumeFragment fragment;

    public CollectionResumeClickListener(CollectionResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Toast.makeText(CollectionResumeFragment.contextOf(fragment), "chang an le yia", Toast.LENGTH_SHORT).show();
    }
}
