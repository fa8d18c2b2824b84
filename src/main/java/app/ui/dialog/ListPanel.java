/*
 * Runs a bottom-sheet region picker, and builder() must be called first. It inflates the view,
 * creates the dialog at 60% of screen height and loads level 0; setCancelable,
 * setCanceledOnTouchOutside and show all act on the dialog it creates. Each tap stores the choice
 * in selected and clears deeper levels. It then either queries the next level on a worker thread,
 * whose list returns to the main thread as a Message whose what is the level, or reports all four
 * slots to the listener and dismisses. The static accessors expose the lists, adapters, tabs and
 * level to the helper classes that display loaded lists and animate the indicator.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.base.library.widget.region.entity.ChinaRegion;
import app.data.util.ChatRegionDb;

import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择面板（底部弹出）：按省、市、区县、街道逐级选择，最多 depth 级；
 * 数据取自地区库 areas 表（行政区划代码的前缀即上下级关系），在后台读取后交给 ListLoadCallback 显示。
 * 选到最后一级或下一级没有数据时，把各级结果交给 OnRegionSelectListener 并关闭。
 */
public class ListPanel {

    public interface OnRegionSelectListener {
        void onRegionSelect(ChinaRegion province, ChinaRegion city, ChinaRegion district, ChinaRegion street);
    }

    /**
     * Indexed by currentLevel, so there is one title for each level from 0 to 3.
     */
    private static final String[] TITLES = {"请选择省份", "请选择城市", "请选择区县", "请选择街道"};

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private final TextView[] tabs = new TextView[4];
    private View indicator;
    private ListView listView;
    /**
     * Holds one list per level. Each RegionAdapter reads its slot on every call instead of keeping
     * a copy, so a list set through setFirstList and the other setters is what that adapter's next
     * getView draws.
     */
    private final List<List<ChinaRegion>> lists = new ArrayList<>();
    private final RegionAdapter[] adapters = new RegionAdapter[4];
    /**
     * Holds the chosen region for each level. Entries deeper than the latest choice are reset to
     * null, so levels that were never picked reach the listener as null.
     */
    private final ChinaRegion[] selected = new ChinaRegion[4];
    private int currentLevel;
    /**
     * The number of levels to pick. With the default of 4, choosing a street finishes the
     * selection.
     */
    private int depth = 4;
    private Handler handler;
    private OnRegionSelectListener listener;

    public ListPanel(Context context) {
        this.context = context;
        for (int i = 0; i < 4; i++) {
            lists.add(new ArrayList<>());
            adapters[i] = new RegionAdapter(i);
        }
    }

    public ListPanel builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_panel, null);
        titleView = view.findViewById(R.id.list_panel_title);
        int[] tabIds = {R.id.list_panel_tab_1, R.id.list_panel_tab_2, R.id.list_panel_tab_3, R.id.list_panel_tab_4};
        for (int i = 0; i < 4; i++) {
            final int level = i;
            tabs[i] = view.findViewById(tabIds[i]);
            // Tapping a tab only switches the shown list to that level's adapter and redraws the
            // title, tabs and indicator. It keeps the lists and selections, and a later tap in
            // that list clears the deeper levels.
            tabs[i].setOnClickListener(v -> {
                listView.setAdapter(adapters[level]);
                currentLevel = level;
                refreshTitle(this);
                refreshTabs(this);
                refreshIndicator(this);
            });
        }
        indicator = view.findViewById(R.id.list_panel_indicator);
        listView = view.findViewById(R.id.list_panel_list);
        listView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a screen 1920 pixels high gives a dialog 1152 pixels high.
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        window.setAttributes(params);

        // Messages go to the main looper, so the callback can touch views even though load sends
        // them from a worker thread.
        handler = new Handler(Looper.getMainLooper(), new ListLoadCallback(this));
        load(0, null);
        return this;
    }

    /**
     * 在后台读取第 level 级的地区（parent 为上一级），读完以 what=level 交给 ListLoadCallback
     */
    private void load(int level, ChinaRegion parent) {
        // Each call reads the database on a new thread, and only the resulting list crosses to the
        // main thread inside the Message.
        new Thread(() -> handler.sendMessage(handler.obtainMessage(level, query(level, parent)))).start();
    }

    private static List<ChinaRegion> query(int level, ChinaRegion parent) {
        // In LIKE, an underscore matches exactly one character, and code <> ? drops the parent
        // itself, which the pattern would otherwise also match.
        String sql = "select id, code, name from areas where code like ? and code <> ? order by code";
        String[] args;
        if (level == 0) {
            // Level 0 takes six-character codes ending in 0000. The parent is not read here, so it
            // may be null.
            args = new String[]{"__0000", ""};
        } else if (level == 1) {
            // Example: parent 320000 gives the pattern 32__00, which matches 320100 but would also
            // match 320000 without the second argument.
            args = new String[]{parent.code.substring(0, 2) + "__00", parent.code};
        } else if (level == 2) {
            // Example: parent 320100 gives 3201__, which matches 320102 and excludes 320100
            // itself.
            args = new String[]{parent.code.substring(0, 4) + "__", parent.code};
        } else {
            // Street codes extend the district code by three characters: 320102 gives 320102___.
            args = new String[]{parent.code + "___", parent.code};
        }
        List<ChinaRegion> regions = new ArrayList<>();
        Cursor cursor = ChatRegionDb.db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            ChinaRegion region = new ChinaRegion();
            region.id = cursor.getInt(0);
            region.code = cursor.getString(1);
            region.name = cursor.getString(2);
            regions.add(region);
        }
        cursor.close();
        return regions;
    }

    private void onItemClick(int position) {
        // The position indexes the list of the level currently shown, which is the list drawn by
        // the adapter set on listView.
        selected[currentLevel] = lists.get(currentLevel).get(position);
        for (int i = currentLevel + 1; i < 4; i++) {
            selected[i] = null;
        }
        // Example: with depth 2, a tap at level 1 gives 2 < 2, which is false, so the pick ends
        // with a province and a city and nulls for district and street.
        if (currentLevel + 1 < depth) {
            load(currentLevel + 1, selected[currentLevel]);
        } else {
            finishSelection();
        }
    }

    private void finishSelection() {
        // With no listener the choice is dropped, but the dialog is still dismissed.
        if (listener != null) {
            listener.onRegionSelect(selected[0], selected[1], selected[2], selected[3]);
        }
        dialog.dismiss();
    }

    public ListPanel setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ListPanel setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 选几级（1 到 4）
     */
    public ListPanel setDepth(int depth) {
        this.depth = depth;
        return this;
    }

    /**
     * Has the same effect as setDepth.
     */
    public ListPanel setLevel(int depth) {
        return setDepth(depth);
    }

    public ListPanel setColumnCount(int depth) {
        return setDepth(depth);
    }

    public void setOnAreaSelectedListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to setOnAreaSelectedListener, so a later call replaces the earlier listener.
     */
    public void setListener(OnRegionSelectListener listener) {
        setOnAreaSelectedListener(listener);
    }

    public void show() {
        dialog.show();
    }

    private class RegionAdapter extends BaseAdapter {
        private final int level;

        RegionAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return lists.get(level).size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_province_text, parent, false);
            }
            ChinaRegion region = lists.get(level).get(position);
            ((TextView) convertView).setText(region.name);
            // Identity, not equality, decides the highlight: only the exact object that
            // onItemClick stored from this level's list is marked.
            convertView.setSelected(region == selected[level]);
            return convertView;
        }
    }

    // 以下供 ListLoadCallback、AnimationStarter、WidthUpdateListener 使用

    public static void setFirstList(ListPanel p, List list) {
        // These setters take a raw List, but its elements must be ChinaRegion, because
        // RegionAdapter.getView reads them as such.
        p.lists.set(0, list);
    }

    public static void setSecondList(ListPanel p, List list) {
        p.lists.set(1, list);
    }

    public static void setThirdList(ListPanel p, List list) {
        p.lists.set(2, list);
    }

    public static void setFourthList(ListPanel p, List list) {
        p.lists.set(3, list);
    }

    public static List getSecondList(ListPanel p) {
        return p.lists.get(1);
    }

    public static List getThirdList(ListPanel p) {
        return p.lists.get(2);
    }

    public static List getFourthList(ListPanel p) {
        return p.lists.get(3);
    }

    public static ListView getListView(ListPanel p) {
        return p.listView;
    }

    public static BaseAdapter getFirstAdapter(ListPanel p) {
        return p.adapters[0];
    }

    public static BaseAdapter getSecondAdapter(ListPanel p) {
        return p.adapters[1];
    }

    public static BaseAdapter getThirdAdapter(ListPanel p) {
        return p.adapters[2];
    }

    public static BaseAdapter getFourthAdapter(ListPanel p) {
        return p.adapters[3];
    }

    public static void setCurrentLevel(ListPanel p, int level) {
        p.currentLevel = level;
    }

    public static int getCurrentLevel(ListPanel p) {
        return p.currentLevel;
    }

    public static void handleEmptyList(ListPanel p) {
        // Ends the pick with whatever has been selected so far, for a level whose query returned
        // no rows.
        p.finishSelection();
    }

    public static void refreshTitle(ListPanel p) {
        p.titleView.setText(TITLES[p.currentLevel]);
    }

    /**
     * 已选的级显示所选名称，当前级显示“请选择”，更深的级不显示
     */
    public static void refreshTabs(ListPanel p) {
        for (int i = 0; i < 4; i++) {
            p.tabs[i].setVisibility(i <= p.currentLevel ? View.VISIBLE : View.GONE);
            // Example: at level 2 with a province and a city chosen, tabs 0 and 1 show their
            // names, tab 2 shows 请选择 and tab 3 is hidden. After stepping back to tab 0, its own
            // name is replaced by 请选择 as well.
            p.tabs[i].setText(p.selected[i] != null && i < p.currentLevel ? p.selected[i].name : "请选择");
        }
    }

    public static void refreshIndicator(ListPanel p) {
        // The animation is posted to the indicator's queue instead of being started at once, so
        // positions and widths are read only when that message runs.
        p.indicator.post(new AnimationStarter(p));
    }

    public static View getIndicator(ListPanel p) {
        return p.indicator;
    }

    public static View getFirstTab(ListPanel p) {
        return p.tabs[0];
    }

    public static View getSecondTab(ListPanel p) {
        return p.tabs[1];
    }

    public static View getThirdTab(ListPanel p) {
        return p.tabs[2];
    }

    public static View getFourthTab(ListPanel p) {
        return p.tabs[3];
    }

    /**
     * 指示条移到 tab 下方并变为 tab 的宽度
     */
    public static Animator createIndicatorAnimator(ListPanel p, View tab) {
        // Both values start from the indicator's current position and width, so each animation
        // continues from wherever the previous one left off.
        ValueAnimator width = ValueAnimator.ofInt(p.indicator.getWidth(), tab.getWidth());
        width.addUpdateListener(new WidthUpdateListener(p, p.indicator.getLayoutParams()));
        AnimatorSet set = new AnimatorSet();
        // The x position moves through the "x" property, while the width steps through a
        // WidthUpdateListener that receives the indicator's layout params. Both run together for
        // 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(p.indicator, "x", p.indicator.getX(), tab.getX()), width);
        set.setDuration(300);
        return set;
    }
}
