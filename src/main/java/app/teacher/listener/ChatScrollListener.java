/*
 * Watches the chat message list and shows a toast whenever its scroll state changes while the list
 * is at its bottom. Per-pixel scroll events only go to the base class.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.ChatActivity;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView rcv, int newState) {
        super.onScrollStateChanged(rcv, newState);
        // 判断是否滑动到底部
        if (rcv.getChildCount() > 0 &&
                rcv.computeVerticalScrollOffset() + rcv.computeVerticalScrollExtent() >= rcv.computeVerticalScrollRange()) {
            // Bottom means offset plus extent reaches the range. For example, range 2000, extent
            // 800 and offset 1200 give 2000 ≥ 2000. An empty list never toasts.
            Toast.makeText(activity, "滑动到底可以增加哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
