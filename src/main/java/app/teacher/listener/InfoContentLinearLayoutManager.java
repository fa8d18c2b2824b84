/*
 * Linear layout manager whose canScrollVertically always returns false, so the RecyclerView it
 * drives does not scroll vertically itself; the activity reference is stored but not read here.
 */
package app.teacher.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;

public class InfoContentLinearLayoutManager extends LinearLayoutManager {

    public final InfoContent_WebViewActivity activity;

    public InfoContentLinearLayoutManager(InfoContent_WebViewActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {

        return false;
    }
}
