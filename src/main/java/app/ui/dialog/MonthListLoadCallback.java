/*
 * Receives loaded lists for an AnimatedListPanel with the same message protocol as
 * ListLoadCallback: what is level 0 to 3 and obj the list. Each case stores the list and notifies
 * the level's adapter; a non-empty list switches the ListView to that adapter and raises the
 * current level at once, an empty one at levels 1 to 3 goes to handleEmptyList. Level 0 is shown
 * even when empty.
 */
package app.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.example.app.common.base.util.CollectionUtils;

import java.util.List;

/**
 * 列表加载回调
 */
public class MonthListLoadCallback implements Handler.Callback {
    public final AnimatedListPanel panel;

    public MonthListLoadCallback(AnimatedListPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AnimatedListPanel.setFirstList(panel, (List) msg.obj);
                AnimatedListPanel.getFirstAdapter(panel).notifyDataSetChanged();
                AnimatedListPanel.getListView(panel).setAdapter(AnimatedListPanel.getFirstAdapter(panel));
                break;
            case 1:
                AnimatedListPanel.setSecondList(panel, (List) msg.obj);
                AnimatedListPanel.getSecondAdapter(panel).notifyDataSetChanged();
                // No delay here, unlike ListLoadCallback; an empty list leaves the current level
                // unchanged.
                if (CollectionUtils.isNotEmpty(AnimatedListPanel.getSecondList(panel))) {
                    AnimatedListPanel.getListView(panel).setAdapter(AnimatedListPanel.getSecondAdapter(panel));
                    AnimatedListPanel.setCurrentLevel(panel, 1);
                } else
                    AnimatedListPanel.handleEmptyList(panel);
                break;
            case 2:
                AnimatedListPanel.setThirdList(panel, (List) msg.obj);
                AnimatedListPanel.getThirdAdapter(panel).notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(AnimatedListPanel.getThirdList(panel))) {
                    AnimatedListPanel.getListView(panel).setAdapter(AnimatedListPanel.getThirdAdapter(panel));
                    AnimatedListPanel.setCurrentLevel(panel, 2);
                } else
                    AnimatedListPanel.handleEmptyList(panel);
                break;
            case 3:
                AnimatedListPanel.setFourthList(panel, (List) msg.obj);
                AnimatedListPanel.getFourthAdapter(panel).notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(AnimatedListPanel.getFourthList(panel))) {
                    AnimatedListPanel.getListView(panel).setAdapter(AnimatedListPanel.getFourthAdapter(panel));
                    AnimatedListPanel.setCurrentLevel(panel, 3);
                } else
                    AnimatedListPanel.handleEmptyList(panel);
                break;
        }
        // Title, tabs and indicator refresh after every message, including empty lists and any
        // what outside 0 to 3, and every message is reported handled.
        AnimatedListPanel.refreshTitle(panel);
        AnimatedListPanel.refreshTabs(panel);
        AnimatedListPanel.refreshIndicator(panel);
        return true;
    }
}
