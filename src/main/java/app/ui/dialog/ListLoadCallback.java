/*
 * Receives loaded lists for a four-level picker, where msg.what is the level 0 to 3 and msg.obj
 * that level's list. Each case stores the list on the panel, then points the shared ListView at
 * that level's adapter, raises the current level and refreshes title, tabs and indicator; an empty
 * list at levels 1 to 3 goes to handleEmptyList instead. Level 0 is shown even when empty.
 */
package app.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.example.app.common.base.util.CollectionUtils;

import java.util.List;

/**
 * 列表加载回调
 */
public class ListLoadCallback implements Handler.Callback {
    public final ListPanel panel;

    public ListLoadCallback(ListPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled, including a what outside 0 to 3.
        switch (msg.what) {
            case 0:
                ListPanel.setFirstList(panel, (List) msg.obj);
                ListPanel.getListView(panel).setAdapter(ListPanel.getFirstAdapter(panel));
                ListPanel.getFirstAdapter(panel).notifyDataSetChanged();
                ListPanel.refreshTitle(panel);
                ListPanel.refreshTabs(panel);
                ListPanel.refreshIndicator(panel);
                return true;
            case 1:
                ListPanel.setSecondList(panel, (List) msg.obj);
                if (CollectionUtils.isNotEmpty(ListPanel.getSecondList(panel))) {
                    // Level 1 switches after 500 milliseconds and level 2 after 1000; the Handler
                    // is bound to the looper of the thread running this callback, so the switch
                    // runs there.
                    new Handler().postDelayed(() -> {
                        ListPanel.getListView(panel).setAdapter(ListPanel.getSecondAdapter(panel));
                        ListPanel.setCurrentLevel(panel, 1);
                        ListPanel.refreshTitle(panel);
                        ListPanel.refreshTabs(panel);
                        ListPanel.refreshIndicator(panel);
                        ListPanel.getSecondAdapter(panel).notifyDataSetChanged();
                    }, 500);
                } else {
                    // handleEmptyList replaces the switch; the current level stays where it was.
                    ListPanel.handleEmptyList(panel);
                }
                return true;
            case 2:
                ListPanel.setThirdList(panel, (List) msg.obj);
                if (CollectionUtils.isNotEmpty(ListPanel.getThirdList(panel))) {
                    new Handler().postDelayed(() -> {
                        ListPanel.getListView(panel).setAdapter(ListPanel.getThirdAdapter(panel));
                        ListPanel.setCurrentLevel(panel, 2);
                        ListPanel.refreshTitle(panel);
                        ListPanel.refreshTabs(panel);
                        ListPanel.refreshIndicator(panel);
                        ListPanel.getThirdAdapter(panel).notifyDataSetChanged();
                    }, 1000);
                } else {
                    ListPanel.handleEmptyList(panel);
                }
                return true;
            case 3:
                ListPanel.setFourthList(panel, (List) msg.obj);
                // Level 3 switches at once, with no refresh of title, tabs or indicator.
                ListPanel.getFourthAdapter(panel).notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(ListPanel.getFourthList(panel))) {
                    ListPanel.getListView(panel).setAdapter(ListPanel.getFourthAdapter(panel));
                    ListPanel.setCurrentLevel(panel, 3);
                } else {
                    ListPanel.handleEmptyList(panel);
                }
                return true;
        }
        return true;
    }
}
