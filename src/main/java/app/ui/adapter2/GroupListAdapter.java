/*
 * Feeds an ExpandableListView with GroupBean rows and their ChildBean lists. Each group row has a
 * CheckBox whose checked state is remembered per group position in map, so a recycled row gets
 * back the right folded or open style when it is rebound. Taps on the group layout, the CheckBox
 * and the two feedback buttons go to the OnItemActionListener when one is set, and that listener
 * decides what expands. refreshGroup queues a message on GroupRefreshHandler, which later calls
 * notifyDataSetChanged.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.RichText;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.GroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {

    public Context mContext;

    /**
     * The caller's list is used directly, and every count and view lookup reads it afresh.
     * Replacing it through setGroups does not notify the list view.
     */
    public List<GroupBean> groups;

    /**
     * Holds the positions of groups whose CheckBox is checked. Only true is ever stored, and a
     * position is removed when its box is unchecked. Entries are keyed by position, not by group,
     * and setGroups leaves them as they are.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Boolean> map = new HashMap<>();

    public OnItemActionListener itemActionListener;

    /**
     * Each message this handler receives makes it call notifyDataSetChanged on this adapter.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new GroupRefreshHandler(this);

    public GroupListAdapter(Context mContext, List<GroupBean> groups) {
        this.mContext = mContext;
        this.groups = groups;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getGroupCount() == 0;
    }

    /**
     * Expanding and collapsing change nothing here. The CheckBox style is driven only by its own
     * listener and by map.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A null or empty child list counts as zero children, so such a group has no child rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChildBeans() == null || groups.get(groupPosition).getChildBeans().size() <= 0) {
            return 0;
        } else {
            return groups.get(groupPosition).getChildBeans().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Unlike getChildrenCount, this does not check for a null child list, so childPosition must be
     * below that count.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildBeans().get(childPosition);
    }

    /**
     * Group ids are plain positions. Child ids are child positions that repeat across groups, and
     * the inherited getCombinedChildId merges them with the group id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates group_item only when no view is recycled and keeps its subviews in a
     * GroupViewHolder stored as the tag. All listeners are set again on every call because they
     * capture groupPosition; a recycled view would otherwise report the position it had before.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.group_item, null);
            GroupViewHolder.setCheckBox(viewHolder, convertView.findViewById(R.id.cb_group_item_detail_flag));
            GroupViewHolder.setGroupTitleView(viewHolder, convertView.findViewById(R.id.tv_group_item_title));
            GroupViewHolder.setGroupDatetimeView(viewHolder, convertView.findViewById(R.id.tv_group_item_datetime));
            GroupViewHolder.setGroupRootView(viewHolder, convertView.findViewById(R.id.rl_group_item));
            GroupViewHolder.setGroupLayout(viewHolder, convertView.findViewById(R.id.rl_group_item_layout));
            // The folded background is set only when the view is inflated. After that, only the
            // CheckBox listener switches it.
            GroupViewHolder.getGroupLayout(viewHolder).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_background_group_fold));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        GroupViewHolder.getGroupLayout(viewHolder).setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onGroupClick(v, groupPosition);
            }
        });

        GroupViewHolder finalViewHolder = viewHolder;

        GroupBean groupBean = groups.get(groupPosition);
        GroupViewHolder.getGroupTitleView(viewHolder).setText(groupBean.getTitle());
        GroupViewHolder.getGroupDatetimeView(viewHolder).setText(groupBean.getDate());

        // This listener is set before setChecked below. When a recycled row's checked state
        // differs from map, the change fires it and rewrites the background, text and arrow. When
        // the state is the same, the row already shows the style for that state. Example: a view
        // last used for open group 0 and rebound to unlisted group 3 is unchecked and switched to
        // the folded style.
        GroupViewHolder.getCheckBox(viewHolder).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (GroupViewHolder.getCheckBox(finalViewHolder).isChecked()) {
                map.put(groupPosition, true);
                GroupViewHolder.getGroupLayout(finalViewHolder).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_background_group_open));
                GroupViewHolder.getCheckBox(finalViewHolder).setText("收起");
                GroupViewHolder.getCheckBox(finalViewHolder).setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_drop_up_black_24dp));
            } else {
                map.remove(groupPosition);
                GroupViewHolder.getGroupLayout(finalViewHolder).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_background_group_fold));
                GroupViewHolder.getCheckBox(finalViewHolder).setText("展开");
                GroupViewHolder.getCheckBox(finalViewHolder).setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_drop_down_black_24dp));
            }
        });

        if (map != null && map.containsKey(groupPosition)) {
            GroupViewHolder.getCheckBox(viewHolder).setChecked(true);
        } else {
            GroupViewHolder.getCheckBox(viewHolder).setChecked(false);
        }

        // A group without children hides its CheckBox. Otherwise a tap on it reports
        // onGroupExpand, and the click listener is attached only in this branch.
        if (groupBean.getChildBeans() == null || groupBean.getChildBeans().size() <= 0) {
            GroupViewHolder.getCheckBox(viewHolder).setVisibility(View.GONE);
        } else {
            GroupViewHolder.getCheckBox(viewHolder).setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onGroupExpand(groupPosition);
                }
            });
            GroupViewHolder.getCheckBox(viewHolder).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Uses the same recycling pattern with a ChildViewHolder. The feedback listeners are rebound
     * on each call for the same reason as in getGroupView.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.child_item, null);
            ChildViewHolder.setTitleView(viewHolder, convertView.findViewById(R.id.tv_child_item_title));
            ChildViewHolder.setDateView(viewHolder, convertView.findViewById(R.id.tv_child_item_date));
            ChildViewHolder.setFeedbackLayout(viewHolder, convertView.findViewById(R.id.feedback_confirmation_layout));
            ChildViewHolder.setFeedbackNoView(viewHolder, convertView.findViewById(R.id.feedback_confirmation_no));
            ChildViewHolder.setFeedbackOkView(viewHolder, convertView.findViewById(R.id.feedback_confirmation_ok));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        GroupBean groupBean = groups.get(groupPosition);
        GroupBean.ChildBean childBean = groupBean.getChildBeans().get(childPosition);

        // The feedback buttons are shown only when the group's status is exactly 2 and hidden for
        // any other value, so a recycled row does not keep them.
        if (groupBean.getStatus() == 2) {
            ChildViewHolder.getFeedbackLayout(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ChildViewHolder.getFeedbackLayout(viewHolder).setVisibility(View.GONE);
        }

        // The title goes through RichText.highlightKeyword with a fixed keyword and the opaque
        // ARGB colour 0xFF0078FF.
        ChildViewHolder.getTitleView(viewHolder).setText(RichText.highlightKeyword(childBean.getTitle(), "小秘书回复：", 0xFF0078FF));
        ChildViewHolder.getDateView(viewHolder).setText(childBean.getDatetime());

        // The last child of a group gets shape_background_child_last and the others get
        // shape_background_childs. With three children, position 2 is last and positions 0 and 1
        // use the other shape.
        if (groups.get(groupPosition).getChildBeans() != null && groups.get(groupPosition).getChildBeans().size() > 0) {
            if ((groups.get(groupPosition).getChildBeans().size() - 1) == childPosition) {
                convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_background_child_last));
            } else {
                convertView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_background_childs));
            }
        }

        // Both feedback callbacks carry the group and child positions captured at this call.
        ChildViewHolder.getFeedbackNoView(viewHolder).setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onFeedbackNo(v, groupPosition, childPosition);
            }
        });

        ChildViewHolder.getFeedbackOkView(viewHolder).setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onFeedbackOk(v, groupPosition, childPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of one group row. Each static setter stores a view and returns it, and the
     * matching getter reads it back.
     */
    private static class GroupViewHolder {

        public RelativeLayout groupItemRoot;

        public RelativeLayout rl_group_item_layout;

        public CheckBox cb_group_item_detail_flag;

        public TextView tv_group_item_title;

        public TextView tv_group_item_datetime;

        public static CheckBox getCheckBox(GroupViewHolder holder) {
            return holder.cb_group_item_detail_flag;
        }

        public static CheckBox setCheckBox(GroupViewHolder holder, CheckBox mCheckBox) {
            holder.cb_group_item_detail_flag = mCheckBox;
            return mCheckBox;
        }

        public static TextView getGroupTitleView(GroupViewHolder holder) {
            return holder.tv_group_item_title;
        }

        public static TextView setGroupTitleView(GroupViewHolder holder, TextView mTextView) {
            holder.tv_group_item_title = mTextView;
            return mTextView;
        }

        public static TextView getGroupDatetimeView(GroupViewHolder holder) {
            return holder.tv_group_item_datetime;
        }

        public static TextView setGroupDatetimeView(GroupViewHolder holder, TextView mTextView) {
            holder.tv_group_item_datetime = mTextView;
            return mTextView;
        }

        public static RelativeLayout getGroupLayout(GroupViewHolder holder) {
            return holder.rl_group_item_layout;
        }

        public static RelativeLayout setGroupLayout(GroupViewHolder holder, RelativeLayout mRelativeLayout) {
            holder.rl_group_item_layout = mRelativeLayout;
            return mRelativeLayout;
        }

        public static RelativeLayout setGroupRootView(GroupViewHolder holder, RelativeLayout mRelativeLayout) {
            holder.groupItemRoot = mRelativeLayout;
            return mRelativeLayout;
        }

    }

    /**
     * Holds the title, date and feedback views of one child row, using the same static setter and
     * getter pairs.
     */
    private static class ChildViewHolder {
        public TextView tv_child_item_title;

        public TextView tv_child_item_date;

        public LinearLayout feedback_confirmation_layout;

        public TextView feedback_confirmation_no;

        public TextView feedback_confirmation_ok;

        public static TextView getFeedbackNoView(ChildViewHolder holder) {
            return holder.feedback_confirmation_no;
        }

        public static TextView setFeedbackNoView(ChildViewHolder holder, TextView mTextView) {
            holder.feedback_confirmation_no = mTextView;
            return mTextView;
        }

        public static TextView getFeedbackOkView(ChildViewHolder holder) {
            return holder.feedback_confirmation_ok;
        }

        public static TextView setFeedbackOkView(ChildViewHolder holder, TextView mTextView) {
            holder.feedback_confirmation_ok = mTextView;
            return mTextView;
        }

        public static TextView getTitleView(ChildViewHolder holder) {
            return holder.tv_child_item_title;
        }

        public static TextView setTitleView(ChildViewHolder holder, TextView mTextView) {
            holder.tv_child_item_title = mTextView;
            return mTextView;
        }

        public static TextView getDateView(ChildViewHolder holder) {
            return holder.tv_child_item_date;
        }

        public static TextView setDateView(ChildViewHolder holder, TextView mTextView) {
            holder.tv_child_item_date = mTextView;
            return mTextView;
        }

        public static LinearLayout getFeedbackLayout(ChildViewHolder holder) {
            return holder.feedback_confirmation_layout;
        }

        public static LinearLayout setFeedbackLayout(ChildViewHolder holder, LinearLayout mLayout) {
            holder.feedback_confirmation_layout = mLayout;
            return mLayout;
        }

    }

    /**
     * Replaces only the list reference. Neither map nor the list view is updated, so the caller
     * must trigger a refresh itself.
     */
    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Callbacks for user actions. Every call site checks for a null listener first, so none of
     * them fire before setItemActionListener is called.
     */
    public interface OnItemActionListener {
        void onGroupClick(View view, int position);

        void onGroupExpand(int position);

        void onFeedbackNo(View view, int groupPosition, int childPosition);

        void onFeedbackOk(View view, int groupPosition, int childPosition);
    }

    /**
     * 通知数据刷新，并将该分组展开后再收起
     */
    public void refreshGroup(ExpandableListView listView, int groupPosition) {
        // sendMessage only queues the message, so notifyDataSetChanged runs later, when the
        // handler's looper processes it. The collapse, expand, collapse steps leave the group
        // collapsed whatever its state was before.
        handler.sendMessage(new Message());
        listView.collapseGroup(groupPosition);
        listView.expandGroup(groupPosition);
        listView.collapseGroup(groupPosition);
    }

}
