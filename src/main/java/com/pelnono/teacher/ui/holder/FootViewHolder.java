/*
 * Footer row of a paged list that shows either a loading indicator or a load-complete message.
 */
package com.pelnono.teacher.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;

public class FootViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout loadingLayout;
    public RelativeLayout item_foot_loadmore_completed;
    public FootViewHolder(View itemView) {
        super(itemView);

        loadingLayout = itemView.findViewById(R.id.loading_layout);
        item_foot_loadmore_completed = itemView.findViewById(R.id.item_foot_loadmore_completed);
    }

    /**
     * true shows the completed layout and hides the loading one, and false does the reverse, so
     * exactly one of the two is visible after each call.
     */
    public void setLoadMoreCompleted(boolean flag) {
        if( flag ){
            loadingLayout.setVisibility(View.GONE);
            item_foot_loadmore_completed.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            item_foot_loadmore_completed.setVisibility(View.GONE);
        }
    }
}
