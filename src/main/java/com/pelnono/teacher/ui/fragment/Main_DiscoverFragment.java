/*
 * Hosts the discover screen, which has a tab strip, a view pager, a sliding tip banner and a
 * hidden search icon, and also reacts to incoming chat messages. onCreate stores the activity as
 * the context and reads two string arguments. onCreateView then inflates the layout, starts the
 * tip animation, flags the page ready and posts the tab setup task to the fragment's handler. The
 * setup task and the two listeners are built during field initialisation and work through the
 * static accessors, which hand out the live fields rather than copies. onEvent logs each message
 * and then asks MainActivity, on the UI thread, to run onLoadComplete.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.listener.DiscoverPageChangeListener;
import app.ui.listener.DiscoverSetupTask;
import app.ui.listener.DiscoverTabListener;
import app.util.Logger;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab and pager setup is done by DiscoverSetupTask and the two listener classes. The static
 * accessors below give them access to this fragment's state.
 */
public class Main_DiscoverFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_PARAM1 = "param1";
    public static final String KEY_PARAM2 = "param2";

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Nothing in this class assigns it except setPagerAdapter, so it is null until that is called.
     */
    public MPagerAdapter pagerAdapter;
    /**
     * Starts empty and this class never adds to it; getFragmentList returns this same list, so
     * additions made through it show up here.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public boolean pageReady = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     */
    public Handler handler = new Handler();
    /**
     * These helpers receive this during field initialisation, before the constructor body runs.
     */
    public Runnable delayedTabSetupTask = new DiscoverSetupTask(this);
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new DiscoverTabListener(this);
    public ViewPager.OnPageChangeListener onPageChangeListener = new DiscoverPageChangeListener(this);
    public ImageView tab_layout_search_img;
    public RelativeLayout homeNavLayout;
    public TipTextView tipTextView;
    public Context mContext;
    public String param1;
    public String param2;
    public View rootView;

    /**
     * The framework recreates the fragment with this empty constructor, and the arguments come
     * back from the saved Bundle.
     */
    public Main_DiscoverFragment() {
    }

    /**
     * Storing the params in the arguments rather than in fields lets them outlive recreation;
     * onCreate copies them back into param1 and param2.
     */
    public static Main_DiscoverFragment newInstance(String param1, String param2) {
        Main_DiscoverFragment fragment = new Main_DiscoverFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onEvent casts this stored Context to MainActivity, so it has to be a MainActivity
        // whenever messages arrive.
        mContext = getActivity();

        // If no arguments were set, as when the constructor is used directly, both params stay
        // null.
        if (getArguments() != null) {
            param1 = getArguments().getString(KEY_PARAM1);
            param2 = getArguments().getString(KEY_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_discover_main, container, false);

        homeNavLayout = rootView.findViewById(R.id.home_nav_layout);

        tipTextView = rootView.findViewById(R.id.tv_tips);
        tipTextView.setTitleHeight(0);
        tipTextView.setStartTime(300);
        tipTextView.setEndTime(100);
        // Title height and start and end times are set before showAndSlideDown so the slide runs
        // with them.
        tipTextView.showAndSlideDown();

        tabLayout = rootView.findViewById(R.id.home_tablayout);
        viewPager = rootView.findViewById(R.id.home_index_viewpager);
        // Set only after tabLayout and viewPager are assigned, so whatever sees it true can use
        // both. It is never reset.
        pageReady = true;
        // A zero delay still defers setup until onCreateView has returned.
        handler.postDelayed(delayedTabSetupTask, 0);

        tab_layout_search_img = rootView.findViewById(R.id.tab_layout_search_img);
        // The search icon is looked up but hidden on every view creation.
        tab_layout_search_img.setVisibility(View.GONE);
        return rootView;
    }

    //收到消息
    public void onEvent(MessageEvent event) {
        // Both lines only log, at error level under the tag "jchat": the message as JSON, then the
        // total unread count.
        Logger.error("jchat", "indexFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "indexFragment:message:" + JMessageClient.getAllUnReadMsgCount());

        ((MainActivity) mContext).runOnUiThread(() -> {
            // getActivity() is checked again because the fragment may have detached before the
            // posted code runs.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoadComplete();
            }
        });
    }

    public static boolean isPageReady(Main_DiscoverFragment fragment) {
        // Stays false until the first onCreateView, so false means tabLayout and viewPager may
        // still be null.
        return fragment.pageReady;
    }

    public static RelativeLayout getHomeNavLayout(Main_DiscoverFragment fragment) {
        return fragment.homeNavLayout;
    }

    public static TabLayout getTabLayout(Main_DiscoverFragment fragment) {
        return fragment.tabLayout;
    }

    /**
     * Returns the raw List type holding the fragment's own list, not a copy.
     */
    public static List getFragmentList(Main_DiscoverFragment fragment) {
        return fragment.fragmentList;
    }

    public static MPagerAdapter getPagerAdapter(Main_DiscoverFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static ViewPager getViewPager(Main_DiscoverFragment fragment) {
        return fragment.viewPager;
    }

    public static ViewPager.OnPageChangeListener getOnPageChangeListener(Main_DiscoverFragment fragment) {
        return fragment.onPageChangeListener;
    }

    public static TabLayout.OnTabSelectedListener getOnTabSelectedListener(Main_DiscoverFragment fragment) {
        return fragment.onTabSelectedListener;
    }

    /**
     * Work posted here runs on the looper the handler was bound to when the fragment was built.
     */
    public static Handler getHandler(Main_DiscoverFragment fragment) {
        return fragment.handler;
    }

    public static Context getFragmentContext(Main_DiscoverFragment fragment) {
        return fragment.mContext;
    }

    /**
     * Returns the adapter it stores, so the call can be used inline.
     */
    public static MPagerAdapter setPagerAdapter(Main_DiscoverFragment fragment, MPagerAdapter pagerAdapter) {
        fragment.pagerAdapter = pagerAdapter;
        return pagerAdapter;
    }
}
