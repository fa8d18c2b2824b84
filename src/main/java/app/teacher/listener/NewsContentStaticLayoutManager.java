/*
 * Linear layout manager whose canScrollVertically always returns false, so its RecyclerView does
 * not scroll vertically itself; the activity reference is stored but not read here.
 */
package app.teacher.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnono.teacher.ui.activity.NewsContentActivity;

public class NewsContentStaticLayoutManager extends LinearLayoutManager {

    public final NewsContentActivity activity;

    public NewsContentStaticLayoutManager(NewsContentActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {

        return false;
    }
}
