/*
 * Opens the "谁看过我" screen: initContent sets the title, shows a loading dialog and tints the header
 * with the light main colour, and the activity opts into a translucent status bar. The other
 * fields hold the refresh view, list, grouped titles and items, adapter and paging state;
 * initContent itself sets only the title, dialog and header.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构有人看过我
 */
public class EnterpriseWhoHasSeenMeActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView mRecyclerView;

    public List<GroupTitleEntity> groupTitles = new ArrayList<>();

    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();

    public MechainsmRecycleAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * Created when the activity is constructed, so it posts to the thread that built the activity.
     */
    public Handler handler = new Handler();

    public int totalCount = 0;

    public int loadedCount = 0;

    public boolean isRefreshing;

    /**
     * Paging starts at page 0, with hasMoreData false and both counts at 0.
     */
    public int page = 0;

    public boolean hasMoreData = false;

    public String TAG = "viewed_records";


    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_who_has_seen_me;
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("谁看过我");

        // The loading dialog opens at startup.
        showLoadingDialog("正在加载...");

        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
    }

    public TextView activity_list_total_tex;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

}
