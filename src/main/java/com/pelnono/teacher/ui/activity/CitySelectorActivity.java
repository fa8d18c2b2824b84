/*
 * Two-pane province and city picker: the left RecyclerView lists province names from ChatRegionDb,
 * and a SortDetailFragment on the right shows the cities, the two kept in step both ways. Tapping
 * a province calls selectPosition with post true, which checks it and passes the fragment a
 * flattened start index. The fragment reports its own scrolling back through check with post
 * false, which highlights the matching province. fromItemClick and currentIndex are the state
 * shared between these two directions, and both the list and the fragment are rebuilt on every
 * onResume.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ThemeUtils;
import app.data.util.ChatRegionDb;

import com.pelnono.library.widget.ganged.ItemHeaderDecoration;
import com.pelnono.library.widget.ganged.SortDetailFragment;
import com.pelnono.library.widget.ganged.adapter.SortAdapter;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.library.widget.ganged.invoke.CheckListener;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class CitySelectorActivity extends AppCompatActivity implements CheckListener {

    public Context                 mContext;
    public SortDetailFragment      sortDetailFragment;
    public RecyclerView            cityRecyclerView;
    public LinearLayoutManager     linearLayoutManager;
    public SortAdapter             sortAdapter;
    /**
     * Set by a tap on the left list so the next fragment callback does not re-check the province;
     * that callback clears it.
     */
    public boolean                 fromItemClick;
    /**
     * Last tapped province index, used as the header tag when a tap drives the selection.
     */
    public int                     currentIndex;
    public SortBean                sortBean;

    /**
     * getChildAt takes an index among attached children, hence the subtraction; an item not laid
     * out gives null and no scroll. Scrolling by top minus half the height moves the item's top
     * edge to the vertical middle, e.g. top 900 in a 1200-high list scrolls by 300.
     */
    private void smoothScrollToCenter(int position) {
        View view = cityRecyclerView.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition());
        if (view == null) return;
        int top = view.getTop();
        int scrollY = top - (cityRecyclerView.getHeight() / 2);
        cityRecyclerView.smoothScrollBy(0, scrollY);
    }

    /**
     * Names are added in province order, so adapter positions equal the province indices used by
     * selectPosition.
     */
    private void initData() {
        sortBean = ChatRegionDb.getSortBean();
        List<SortBean.ProvinceArrayBean> provinceArrayBeanList = sortBean.getProvinceArray();

        List<String> list = new ArrayList<>();
        for (int i = 0; i < provinceArrayBeanList.size(); i++) {
            list.add(provinceArrayBeanList.get(i).getName());
        }
        sortAdapter = new SortAdapter(mContext, list, (view, position) -> {
            // Taps before the fragment is attached are ignored.
            if (sortDetailFragment == null) return;
            fromItemClick = true;
            currentIndex = position;
            selectPosition(position, true);
        });
        cityRecyclerView.setAdapter(sortAdapter);
        attachDetailFragment();
    }

    private void initRecyclerView() {
        cityRecyclerView = findViewById(R.id.rv_sort);
        linearLayoutManager = new LinearLayoutManager(mContext);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * post true means the left list drove the change and the right pane must move; post false
     * means the right pane scrolled and only the left highlight and header tag follow.
     */
    private void selectPosition(int position, boolean post) {
        Log.d("p-------->", String.valueOf(position));
        if (post) {//滑动右侧，设置选择项
            sortAdapter.setCheckedPosition(position);
            int currentNum = 0;
            //此处获取指定省份在右侧列表中的起始下标值（之前各省的城市个数）
            for (int i = 0; i < position; i++) {
                // Worked example: provinces with 3 and 5 cities and position 2 give currentNum 8.
                currentNum += sortBean.getProvinceArray().get(i).getCityArray().size();
            }
            // The target index adds one per earlier province on top of their city counts: 8 + 2 =
            // 10 in the example above.
            sortDetailFragment.setData(currentNum + position);
            // currentIndex was set to position by the tap handler, so the tag matches the tapped
            // province.
            ItemHeaderDecoration.setCurrentTag(String.valueOf(currentIndex));
        } else {
            if (fromItemClick) {
                fromItemClick = false;
            } else {
                // Only scrolls the user made in the right pane move the check, because a tap has
                // already set it.
                sortAdapter.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        smoothScrollToCenter(position);
    }

    /**
     * Callback the fragment uses after setListener(this) in attachDetailFragment.
     */
    @Override
    public void check(int position, boolean post) {
        selectPosition(position, post);
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below needs API 23, which is why the method carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A "dark" theme preference gives a black bar, "light" gives a white bar with dark icons,
        // and any other value follows the system night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.BLACK);
            } else if ("light".equals(ThemeUtils.getThemePref(mContext))) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.WHITE);
            } else {
                if (ThemeUtils.isNightMode()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setStatusBarColor(Color.BLACK);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setStatusBarColor(Color.WHITE);
                }
            }
        }

        setContentView(R.layout.activity_city_sel_main);
        //后退
        findViewById(R.id.activity_header_back_iv).setOnClickListener(v -> finish());
    }

    /**
     * initRecyclerView must come first because initData sets the adapter on cityRecyclerView; each
     * resume rebuilds the list and replaces the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
        initData();
    }

    /**
     * The province list goes to the fragment under the "right" key, and replace drops any fragment
     * added on an earlier resume.
     */
    public void attachDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        sortDetailFragment = new SortDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("right", sortBean.getProvinceArray());
        sortDetailFragment.setArguments(bundle);
        sortDetailFragment.setListener(this);
        transaction.replace(R.id.lin_fragment, sortDetailFragment);
        transaction.commit();
    }
}
