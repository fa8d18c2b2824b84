/*
 * Shows a flat list of RightBean items as a sectioned list. Each bean's isTitle flag picks view
 * type 0 or 1, and that type picks both the header or detail layout and which TextView the holder
 * looks up. When a row is bound, its type is read again from the position, so the bean's name goes
 * into the one view that holder actually found.
 */
package com.pelnono.library.widget.ganged.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.library.widget.ganged.holder.RvHolder;
import com.pelnono.library.widget.ganged.invoke.RvListener;
import com.pelnono.teacher.R;

import java.util.List;

public class ClassifyDetailAdapter extends RvAdapter<RightBean> {

    public ClassifyDetailAdapter(Context mContext, List<RightBean> list, RvListener listener) {
        super(mContext, list, listener);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 0 is a section header; any other value gets the detail row layout.
        return viewType == 0 ? R.layout.ganged_layout_item_title : R.layout.ganged_layout_item_classify_detail;
    }

    @Override
    public RvHolder getHolder(View v, int viewType) {
        return new ClassifyHolder(v, viewType, listener);
    }

    /**
     * 0 for title rows, 1 for detail rows.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).isTitle() ? 0 : 1;
    }

    public class ClassifyHolder extends RvHolder<RightBean> {

        public TextView tvCity;
        public TextView tvTitle;

        /**
         * Only the view matching viewType is looked up, so a title holder's tvCity and a detail
         * holder's tvTitle stay null.
         */
        public ClassifyHolder(View view, int viewType, final RvListener listener) {
            super(view, viewType, listener);
            switch (viewType) {
                case 0:
                    this.tvTitle = view.findViewById(R.id.tv_title);
                    break;
                case 1:
                    this.tvCity = view.findViewById(R.id.tvCity);
                    break;
            }
        }

        @Override
        public void bindHolder(RightBean bean, int position) {
            // Switching on the position's current type keeps each holder writing only to the
            // TextView it found for that type.
            switch (ClassifyDetailAdapter.this.getItemViewType(position)) {
                case 0:
                    tvTitle.setText(bean.getName());
                    break;
                case 1:
                    tvCity.setText(bean.getName());
                    break;
            }
        }
    }
}
