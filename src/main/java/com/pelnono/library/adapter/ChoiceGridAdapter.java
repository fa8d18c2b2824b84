/*
 * Adapts a flat list of GridItemBean into a grid of groups. An item of type 0 is a selectable tab,
 * and any other type is a group title. A group runs from its title up to the next title or the end
 * of the list. Tapping a tab deselects it if it is already chosen; otherwise chooseItem applies
 * the group's rules. Single-choice groups keep one tab, and multi-choice groups treat the "all"
 * tab as exclusive of the others. findChosenInGroup and collectChosenInGroup find a group by the
 * title whose type equals groupId and read the choices from it.
 */
package com.pelnono.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.entity.GridItemBean;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGridAdapter extends RecyclerView.Adapter {
    public List<GridItemBean> items = new ArrayList<>();

    /**
     * The group bounds are found by scanning outward from i. For example, in [title(1), a, b,
     * title(2), c], tapping b (i=2) gives currentTabIndex 0 and lastTabIndex 3. If there is no
     * title above, the range starts at 0.
     */
    private void chooseItem(int i) {
        int currentTabIndex = 0, lastTabIndex = items.size();
        // 向前找到所在分组的标题
        for (int k = i; k >= 0; k--) {
            if (items.get(k).getType() != 0) {
                currentTabIndex = k;
                break;
            }
        }
        // 向后找到下一个分组的标题
        for (int k = i + 1; k < items.size(); k++) {
            if (items.get(k).getType() != 0) {
                lastTabIndex = k;
                break;
            }
        }
        if (lastTabIndex > currentTabIndex) {
            // Whether a group allows several choices comes from its title item, which is found at
            // currentTabIndex.
            if (!items.get(currentTabIndex).isMultiChoice()) {  //如果不允许多选，则只留下这个被选择的选项
                int changedIndex = 0;
                // The loop stops at the first chosen item, so single-choice groups rely on at most
                // one item being chosen at a time.
                for (int k = currentTabIndex; k < lastTabIndex; k++) {
                    if (items.get(k).isChoice()) {  //如果一个已经高亮了，就取消高亮
                        items.get(k).setChoice(false);
                        changedIndex = k;
                        break;
                    }
                }
                notifyItemChanged(changedIndex);
                items.get(i).setChoice(true);
                notifyItemChanged(i);
            } else { //是多选，则可能要取消已经选择的选项，留下"全部XXX"选项
                // Choosing "all" clears every item in the group, the title included, and then
                // marks only the "all" tab.
                if (items.get(i).isAllChoice()) { //选中的是"全部XXX"选项，留下这个被选择的选项
                    for (int k = currentTabIndex; k < lastTabIndex; k++) {
                        items.get(k).setChoice(false);
                    }
                    items.get(i).setChoice(true);
                    notifyDataSetChanged();
                } else {  //选中的不是"全部XXX"选项
                    // Choosing a normal tab clears the group's first "all" item, so "all" and
                    // individual tabs never stay highlighted together.
                    for (int k = currentTabIndex; k < lastTabIndex; k++) {
                        if (items.get(k).isAllChoice()) { //如果之前已经有"全部XXX"高亮了，则需要取消
                            items.get(k).setChoice(false);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    items.get(i).setChoice(true);
                    notifyDataSetChanged();
                    items.get(i).setChoice(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        return items == null || items.size() <= 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type. Type 0 inflates the tab layout and every other
        // value inflates the title layout.
        return items.get(position).getType();
    }

    /**
     * Only the list reference is replaced; no notify call is made here.
     */
    public final void setItems(List<GridItemBean> items) {
        this.items = items;
    }

    public final GridItemBean findChosenInGroup(int groupId) {
        GridItemBean chosenItem = null;
        // If no title matches groupId, position stays 0 and the search starts at the top of the
        // list.
        int position = 0, lastPosition = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == groupId) {
                position = i;
                break;
            }
        }
        for (int i = position + 1; i < items.size(); i++) {
            if (items.get(i).getType() != 0) {
                lastPosition = i;
                break;
            }
        }
        for (int i = position; i < lastPosition; i++) {
            if (items.get(i).isChoice()) {
                chosenItem = items.get(i);
                break;
            }
        }
        // Returns the first chosen item in the group, or null when nothing in the range is chosen.
        return chosenItem;
    }

    public final List collectChosenInGroup(int groupId) {
        List chosenList = new ArrayList<>();
        int position = 0, lastPosition = items.size();
        boolean hasAll = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == groupId) {
                position = i;
                break;
            }
        }
        for (int i = position + 1; i < items.size(); i++) {
            if (items.get(i).getType() != 0) {
                lastPosition = i;
                break;
            }
        }
        for (int i = position; i < lastPosition; i++) {
            if (items.get(i).isAllChoice()) { //是否选中了"全部XXX"选项
                hasAll = items.get(i).isChoice();
                break;
            }
        }
        // For example, in the group [title, all, x, y] with "all" chosen, the result is [x, y];
        // the "all" tab itself is never returned.
        if (hasAll) { //选中了"全部XXX"，返回该组中除"全部XXX"外的所有选项
            for (int i = position; i < lastPosition; i++) {
                if (items.get(i).getType() == 0 && !items.get(i).isAllChoice()) {
                    chosenList.add(items.get(i));
                }
            }
        } else {
            for (int i = position; i < lastPosition; i++) {
                if (items.get(i).isChoice()) {
                    chosenList.add(items.get(i));
                }
            }
        }
        return chosenList;
    }

    public final void clearChoices() {
        for (int i = 0, count = items.size(); i < count; i++) {
            items.get(i).setChoice(false);
            notifyDataSetChanged();

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((TabHolder) holder).bind(position);
        } else {
            ((TitleHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_tab, parent, false));
        }
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_title, parent, false));
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_title;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
        }

        public final void bind(int p) {
            GridItemBean item = items.get(p);
            tv_item_title.setText(item.getName());
        }
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_tab;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_tab = itemView.findViewById(R.id.tv_item_tab);
        }

        /**
         * The listener captures p at bind time. Clicks after a full notifyDataSetChanged use the
         * rebound position.
         */
        public final void bind(int p) {
            GridItemBean item = items.get(p);
            tv_item_tab.setText(item.getName());
            if (item.isChoice()) {
                tv_item_tab.setBackgroundResource(R.drawable.search_label_bg_sel02);
            } else {
                tv_item_tab.setBackgroundResource(R.drawable.search_label_bg_nor);
            }
            tv_item_tab.setOnClickListener(view -> {
                if (item.isChoice()) {
                    items.get(p).setChoice(false);
                    notifyDataSetChanged();
                } else {
                    chooseItem(p);
                }
            });
        }
    }
}
