/*
 * Shows a bottom-anchored cascading menu of up to three levels, each a ListView on its own page of
 * a pager. builder() must run first: it inflates the pages, loads the root items (children of id
 * 0) and attaches one click listener per level. Those listeners live in separate classes and reach
 * this dialog's state through the static accessors at the end. The pager starts with two pages,
 * and the third is appended when a second-level item has children and removed by later first- or
 * second-level taps. A final choice goes through notifyResult, which calls the result listener and
 * then dismisses.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.MenuAdapter;

import com.pelnono.library.adapter.MyPagerAdapter;
import com.pelnono.library.entity.MenuModel;
import com.pelnono.library.utils.MenuDataManager;
import com.pelnono.library.view.MyViewPager;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog {
    public Context context;
    public Dialog dialog;
    public LinearLayout rootLayout;

    public View firstPageView;// 第一级菜单
    public ListView firstListView;
    public MenuAdapter firstAdapter;

    public View secondPageView;// 第二级菜单
    public ListView secondListView;
    public MenuAdapter secondAdapter;

    public View thirdPageView;// 第三级菜单
    public ListView thirdListView;
    public MenuAdapter thirdAdapter;

    /**
     * These are the pages handed to MyPagerAdapter. The click listeners add and remove pages here
     * and then call notifyDataSetChanged on the pager's adapter.
     */
    public List<View> views = new ArrayList<>();
    public MyViewPager mViewPager;

    public List<MenuModel> list;
    public OnResultListener listener;
    public MenuDataManager menuDataManager;
    /**
     * Holds the first-level item after a main tap, or the second-level item after a tap on one
     * that has children. The sub and third listeners read it to know the parent of the picked
     * item.
     */
    public MenuModel selectedModel = null;

    public Display display;
    public TextView titleView;

    public MenuDialog(Context context, List<MenuModel> list) {
        this.context = context;
        this.list = list;
        menuDataManager = MenuDataManager.getInstance();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void initViews(View v) {
        rootLayout = (LinearLayout) v.findViewById(R.id.rootview);
        mViewPager = (MyViewPager) v.findViewById(R.id.viewpager);
        // 提前加载两个界面
        mViewPager.setOffscreenPageLimit(2);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // All three pages inflate the same list layout, so each page's ListView is found by the
        // same id.
        firstPageView = inflater.inflate(
                R.layout.choise_page_listview, null);
        secondPageView = inflater.inflate(
                R.layout.choise_page_listview, null);
        thirdPageView = inflater.inflate(
                R.layout.choise_page_listview, null);

        firstListView = (ListView) firstPageView
                .findViewById(R.id.listview);
        secondListView = (ListView) secondPageView
                .findViewById(R.id.listview);
        thirdListView = (ListView) thirdPageView
                .findViewById(R.id.listview);

        // Root items are the children of id 0. The first level has no dividers, a gray normal
        // background and a white selected background, set here rather than lazily like the lower
        // levels.
        List<MenuModel> mainMenuModels = menuDataManager.getChildMenus(this.context, 0);
        firstAdapter = new MenuAdapter(this.context, mainMenuModels);
        firstAdapter.setSelectedBackground(R.drawable.select_white);
        firstAdapter.setDividerVisible(false);
        firstAdapter.setNormalBackground(R.color.menudialog_bg_gray);
        firstListView.setAdapter(firstAdapter);

        // Only two pages exist at start. thirdPageView joins views only when
        // SubMenuItemClickListener finds children.
        views.add(firstPageView);
        views.add(secondPageView);

        MyPagerAdapter mAdapter = new MyPagerAdapter(views);
        mViewPager.setAdapter(mAdapter);

        // 根布局的触摸事件交给ViewPager处理
        rootLayout.setOnTouchListener(new MenuTouchListener(this));

        // 1. 设置第一级菜单点击监听
        firstListView.setOnItemClickListener(new MainMenuItemClickListener(this));

        // 2. 设置第二级菜单点击监听
        secondListView.setOnItemClickListener(new SubMenuItemClickListener(this));

        // 3. 设置第三级菜单点击监听
        thirdListView.setOnItemClickListener(new ThirdMenuItemClickListener(this));

    }

    /**
     * 构建Dialog
     */
    @SuppressLint("InflateParams")
    public MenuDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_choise_list_dialog, null);
        initViews(view);
        // 设置Dialog最小宽度为屏幕宽度
        Point outSize = new Point();
        display.getSize(outSize);
        // The minimum width equals the display width in pixels from Display.getSize.
        view.setMinimumWidth(outSize.x);
        titleView = (TextView) view.findViewById(R.id.dialog_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Height is two thirds of the screen height in integer math, e.g. 1920 px gives 1920 * 2 /
        // 3 = 1280 px.
        lp.height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;// 设置Dialog高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;// 设置本身透明度
        // Zero offsets, full width and bottom gravity make the window sit along the bottom edge of
        // the screen.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public MenuDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MenuDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * titleView is found in builder(), so this method, like setCancelable, throws
     * NullPointerException if called before builder().
     */
    public MenuDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnResultListener {
        public void onResult(MenuModel... models);
    }

    /**
     * Only the first non-null listener is kept and later calls are ignored. Passing null leaves
     * the slot open.
     */
    public void setOnResultListener(OnResultListener listener) {
        if (null == this.listener) {
            this.listener = listener;
        }
    }

    /**
     * The listener is read into a local before the null check. The dialog is dismissed whether or
     * not a listener is set.
     */
    private void finishWithResult(MenuModel... models) {
        OnResultListener listener = this.listener;
        if (null != listener) {
            listener.onResult(models);
        }
        this.dialog.dismiss();
    }

    // 提供外部类访问成员变量的方法

    public static MyViewPager getViewPager(MenuDialog menuDialog) {
        return menuDialog.mViewPager;
    }

    public static MenuAdapter getFirstAdapter(MenuDialog menuDialog) {
        return menuDialog.firstAdapter;
    }

    public static MenuAdapter getSecondAdapter(MenuDialog menuDialog) {
        return menuDialog.secondAdapter;
    }

    public static View getThirdPageView(MenuDialog menuDialog) {
        return menuDialog.thirdPageView;
    }

    /**
     * Returns the same list object the pager pages come from, so callers' add and remove calls
     * change it directly.
     */
    public static List getViews(MenuDialog menuDialog) {
        return menuDialog.views;
    }

    public static Context getContext(MenuDialog menuDialog) {
        return menuDialog.context;
    }

    public static ListView getSecondListView(MenuDialog menuDialog) {
        return menuDialog.secondListView;
    }

    public static MenuAdapter setSecondAdapter(MenuDialog menuDialog, MenuAdapter adapter) {
        menuDialog.secondAdapter = adapter;
        return adapter;
    }

    public static MenuAdapter getThirdAdapter(MenuDialog menuDialog) {
        return menuDialog.thirdAdapter;
    }

    public static MenuAdapter setThirdAdapter(MenuDialog menuDialog, MenuAdapter adapter) {
        menuDialog.thirdAdapter = adapter;
        return adapter;
    }

    public static ListView getThirdListView(MenuDialog menuDialog) {
        return menuDialog.thirdListView;
    }

    /**
     * This is the single exit point for the click listeners. models is ordered with the picked
     * item first, then its parent.
     */
    public static void notifyResult(MenuDialog menuDialog, MenuModel[] models) {
        menuDialog.finishWithResult(models);
    }

}// class end
