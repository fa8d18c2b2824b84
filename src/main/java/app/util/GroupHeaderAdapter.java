/*
 * Supplies section-header views and labels by position from a list of GroupTitleEntity, for the
 * SectionDecoration built in AppHelper.buildSectionDecoration. The list is raw and each element is
 * cast when read, so any other element type throws ClassCastException.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.widget.ItemViewAccessor;

import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;

import java.util.List;

public final class GroupHeaderAdapter implements ItemViewAccessor {
    public final Context context;
    /**
     * Kept by reference, so later changes to the caller's list show up in the headers.
     */
    public final List groupList;

    public GroupHeaderAdapter(List list, Context context) {
        this.groupList = list;
        this.context = context;
    }

    @Override
    public View getView(int position) {
        // Positions at or past the end give null; a negative position reaches get and throws.
        if (this.groupList.size() <= position) {
            return null;
        }
        // Inflated fresh on every call with no parent; the image and "more" text are hidden so
        // only the name shows.
        View headerView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_group_header, null);
        ((TextView) headerView.findViewById(R.id.recycle_home_header_label)).setText(((GroupTitleEntity) this.groupList.get(position)).getName());
        headerView.findViewById(R.id.recycle_home_header_img).setVisibility(View.GONE);
        headerView.findViewById(R.id.recycle_home_header_more_tex).setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public String getText(int position) {
        if (this.groupList.size() <= position) {
            return null;
        }
        return ((GroupTitleEntity) this.groupList.get(position)).getName();
    }
}
