/*
 * Hosts the main screen: three bottom-navigation tabs (home, "公招" and "我的"), each backed by a
 * fragment that is added once and afterwards only shown or hidden. initContent builds or recovers
 * the fragment list, then starts the user-info sync. It then checks the server version code that
 * WelcomeActivity saved against the installed one and sets up the navigation bar. The navigation
 * bar's listener is fired once by hand for the starting tab. The fragment behind the "我的" tab
 * depends on account type: MechanismFragment for mechanism accounts, PersonalFragment otherwise.
 * Two back presses within two seconds send the user home and kill the process.
 */
package com.pelnono.teacher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.model.AppConstants;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.VersionPrefs;
import app.ui.BottomNavigationListener;
import app.util.Logger;
import app.widget.BadgeBuilder;
import app.widget.TabBadgeBuilder;
import app.widget.TabItem;

import com.xuexiang.xupdate.XUpdate;

import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.service.SynchronizeUserInfoService;
import com.pelnono.teacher.service.proxy.impl.CustomUpdateParser;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.MechanismFragment;
import com.pelnono.teacher.ui.fragment.PersonalFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Position in fragments of the tab to show. It comes from the "index" intent extra, or from
     * saved state on the recovery path.
     */
    public int currentIndex = 0;
    public BadgeBuilder badgeItem;
    /**
     * The three tab fragments in tab order. showFragment tags each one with its index ("0", "1",
     * "2") when adding it, and initContent looks them up again by those tags.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * An unattached placeholder, so the first showFragment has something to hide.
     */
    public Fragment currentFragment = new Fragment();

    public FragmentManager fragmentManager;

    public TabItem mineTab;

    /**
     * 功能:初始化底部导航 tab
     */
    private void initBottomNavigation() {
        BottomNavigationBar bottomNavigationBar = findViewById(R.id.nav_view);

        //设置徽章
        badgeItem = new BadgeBuilder()
                .setBorderWidth(4)
                .setBackgroundColorResource(R.color.colorAccent)
                .setAnimationDuration(200)
                .setText("3")
                .setHideOnSelect(true);

        TabBadgeBuilder tabBadgeBuilder = new TabBadgeBuilder()
                .setShapeColorResource(R.color.tab_main_item_color_normal)
                .setGravity(Gravity.TOP | Gravity.END)
                .setHideWhenSelected(false);

        bottomNavigationBar.setMode(1).setBackgroundStyle(1);
        //底部导航条按钮的激活色
        bottomNavigationBar
                .setActiveColor(R.color.tab_main_item_color_pressed)
                //底部导航条按钮的默认色，按钮未被点击时的颜色
                .setInActiveColor(R.color.tab_main_item_color_normal)
                //底部导航条的背景色
                .setBarBackgroundColor(R.color.ui_tab_item_background);
        mineTab = new TabItem(R.drawable.tab_mine_pressed, "我的")
                .setInactiveIcon(ContextCompat.getDrawable(mContext, R.drawable.tab_mine_normal));
        // Both branches add the same three tabs. Account type only changes which fragment sits
        // behind the "我的" tab, and that is chosen in initContent.
        if(AppUtils.isMechanismType()){
            bottomNavigationBar
                    .addItem(new TabItem(R.drawable.tab_home_pressed, "首页")
                            .setInactiveIcon(ContextCompat.getDrawable(mContext, R.drawable.tab_home_normal)))
                    .addItem(new TabItem(R.drawable.tab_infos_pressed, "公招")
                            .setInactiveIcon(ContextCompat.getDrawable(mContext, R.drawable.tab_infos_normal)))
                    .addItem(mineTab)
                    .setFirstSelectedPosition(currentIndex)//初始化显示的第一页
                    .initialise();//初始化
        }else{
            bottomNavigationBar
                    .addItem(new TabItem(R.drawable.tab_home_pressed, "首页")
                            .setInactiveIcon(ContextCompat.getDrawable(mContext, R.drawable.tab_home_normal)))
                    .addItem(new TabItem(R.drawable.tab_infos_pressed, "公招")
                            .setInactiveIcon(ContextCompat.getDrawable(mContext, R.drawable.tab_infos_normal)))
                    .addItem(mineTab)
                    .setFirstSelectedPosition(currentIndex)//初始化显示的第一页
                    .initialise();//初始化
        }
        //绑定选中监听
        bottomNavigationBar.setTabSelectedListener(onTabSelectedListener);

        // The listener is attached after initialise, so the initial selection never reaches it.
        // This call runs the tab-selected handling for currentIndex once.
        onTabSelectedListener.onTabSelected(currentIndex);
    }

    /**
     * Constructed during field initialisation with this activity.
     */
    public BottomNavigationBar.OnTabSelectedListener onTabSelectedListener= new BottomNavigationListener(this);


    private void startUpdate(int serverVerCode){
        // The server version code is appended to the update URL; for example, code 42 gives
        // UPDATE_URL followed by "42".
        String url = AppConstants.UPDATE_URL+serverVerCode;
        Logger.error("xupdate","URL:"+url);
        // XUpdate fetches that URL, parses the reply with CustomUpdateParser and shows its prompt
        // at 90% of the screen width, with background download allowed.
        XUpdate.newBuild(mContext)
                .updateUrl(url)
                .promptWidthRatio(0.9f)
                .updateParser(new CustomUpdateParser())
                .supportBackgroundUpdate(true)
                .update();
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is added only on its first visit, tagged with its index. Later visits just
        // show it, so a hidden fragment keeps its views and state.
        if (!fragments.get(index).isAdded()) {
            transaction.hide(currentFragment).add(R.id.main_container, fragments.get(index), "" + index);
        } else {
            transaction.hide(currentFragment).show(fragments.get(index));
        }
        // Set before the commit so the next call hides this fragment.
        currentFragment = fragments.get(index);
        transaction.commit();
    }

    /**
     * Static entry point that takes the activity explicitly. The index must be 0 to 2, or
     * fragments.get throws.
     */
    public static void selectFragment(MainActivity activity, int currentSelectedIndex) {
        activity.showFragment(currentSelectedIndex);
    }

    /**
     * 检测更新
     */
    private void checkForUpdate(){
        int currentVersionCode = AppInfoUtils.getAppVersionCode(mContext);
        int serverVerCode = VersionPrefs.getVersionCode();
        // An update starts only when the stored server code is higher than the installed one. For
        // example, installed 40 and stored 42 calls startUpdate(42). WelcomeActivity stores the
        // installed code when no newer build exists, so equal values skip the update.
        if(serverVerCode > currentVersionCode){
            startUpdate(serverVerCode);
        }
    }

    /**
     * 同步用户信息
     */
    public void startUserInfoSync(){
        // Runs only for accounts with a user type. The action extra tells the service which job to
        // do.
        if(AppUtils.hasUserType()){
            Intent intent = new Intent(mContext, SynchronizeUserInfoService.class);
            intent.putExtra(AppConstants.SERVICE_ACTION_KEY,"SYNC_USER_INFORMATION");
            startService(intent);
        }
    }

    /**
     * 重建时（如切换深色模式）不恢复上次的 tab 页：没打开过的 tab 没被保存，按账号重新建立
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With null, the framework gets no saved state to restore fragments from.
        super.onCreate(null);
    }

    @Override
    public void initContent(Bundle bundle) {
        // Tab 0 unless the launching intent passes "index".
        currentIndex = getIntent().getIntExtra("index", 0);
        fragmentManager = getSupportFragmentManager();
        if (bundle != null) {
            // Recovery path: fragments are found again by the index tags that showFragment gave
            // them, for both account types alike.
            currentIndex = bundle.getInt("CURRENT_SHOW_FRAGMENT", 0);
            fragments.clear();
            if(AppUtils.isMechanismType()){
                fragments.add(fragmentManager.findFragmentByTag("0"));
                fragments.add(fragmentManager.findFragmentByTag("1"));
                fragments.add(fragmentManager.findFragmentByTag("2"));
            }else{
                fragments.add(fragmentManager.findFragmentByTag("0"));
                fragments.add(fragmentManager.findFragmentByTag("1"));
                fragments.add(fragmentManager.findFragmentByTag("2"));
            }
            // Shows only the saved tab and hides the rest, so the screen matches currentFragment.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentIndex) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
            currentFragment = fragments.get(currentIndex);
        } else {
            if(AppUtils.isMechanismType()){
                // Fresh start: fragments are only created here and are attached later by
                // showFragment.
                fragments.add(Main_IndexFragment.newInstance("home", "首页"));
                fragments.add(Main_InfoFragment.newInstance("info", "公招"));
                fragments.add(MechanismFragment.newInstance("mine", "我的"));
            }else{
                fragments.add(Main_IndexFragment.newInstance("home", "首页"));
                fragments.add(Main_InfoFragment.newInstance("info", "公招"));
                fragments.add(PersonalFragment.newInstance("mine", "我的"));
            }
        }
        refreshStatusBar();
        startUserInfoSync();
        checkForUpdate();
        // Called last because the initial tab selection needs the fragment list filled above.
        initBottomNavigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    public void onLoadComplete() {

    }

    /**
     * 首页显示时状态栏回到默认样式（其他 tab 用透明状态栏）
     */
    public void onIndexShown() {
        setStatusBarDefault();
    }

    // 再点一次退出程序时间设置
    private static final long WAIT_TIME = 2000L;

    /**
     * 再点击一次退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime is a static field on AppConstants, not on this activity. For
            // example, presses 1500 ms apart: the gap is at most 2000, so the second press exits.
            // If the gap is 2500 ms, the toast shows again and the timer restarts.
            if (System.currentTimeMillis() - AppConstants.lastBackPressTime > WAIT_TIME) {
                Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT)
                        .show();
                // 让touchTime在次被重置为当前时间
                AppConstants.lastBackPressTime = System.currentTimeMillis();
            } else {
                // 彻底退出程序
                Intent exitIntent = new Intent(Intent.ACTION_MAIN);
                // The home screen is brought forward before all activities are finished and the
                // process is killed.
                exitIntent.addCategory(Intent.CATEGORY_HOME);
                exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exitIntent);
                //关闭所有Activity
                FinishActivityHelper.getInstance().finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessor for the badge built in initBottomNavigation; it is null before that runs.
     */
    public static BadgeBuilder getBadgeItem(MainActivity activity) {
        return activity.badgeItem;
    }
}
