/*
 * Builds a flat row list from the "right" argument: one title row per province, followed by that
 * province's city rows. The same list goes to ClassifyDetailAdapter and to an
 * ItemHeaderDecoration. Each row carries its province's index as tag and the province name as
 * title name, which the decoration draws and reports through the listener while scrolling.
 * setListener must be called before onCreateView, since the listener is handed to the decoration
 * only there. setData scrolls by row position, not by province index.
 */
package com.pelnono.library.widget.ganged;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.widget.ganged.adapter.ClassifyDetailAdapter;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.library.widget.ganged.invoke.CheckListener;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧城市列表：每个省份一行标题加其城市（tag 为省份序号），滚动时通过 CheckListener 让左侧跟随；
 * 点城市以结果码 1、"sel" 带回该城市并关闭页面。
 */
public class SortDetailFragment extends Fragment {
    /**
     * Final and filled in place, so the adapter and decoration created in onCreateView keep
     * reading the same rows.
     */
    private final List<RightBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CheckListener checkListener;

    public void setListener(CheckListener listener) {
        checkListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ganged_fragment_sort_detail, container, false);
        recyclerView = view.findViewById(R.id.rv_detail);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<SortBean.ProvinceArrayBean> provinces = getArguments() == null ? null : getArguments().getParcelableArrayList("right");
        // Cleared first because onCreateView can run again for the same fragment, which would
        // otherwise append the provinces twice.
        list.clear();
        // A missing argument or list leaves the rows empty. Example: province A with two cities
        // and province B with one give row 0 title A, rows 1-2 cities with tag "0", row 3 title B,
        // and row 4 a city with tag "1".
        for (int i = 0; provinces != null && i < provinces.size(); i++) {
            SortBean.ProvinceArrayBean province = provinces.get(i);
            RightBean title = new RightBean(province.getName());
            title.setTitle(true);
            title.setTitleName(province.getName());
            title.setCode(province.getCode());
            title.setTag(String.valueOf(i));
            list.add(title);
            for (SortBean.ProvinceArrayBean.CityArrayBean city : province.getCityArray()) {
                RightBean bean = new RightBean(city.getName());
                bean.setCode(city.getCode());
                bean.setPid(city.getPid());
                // Cities also get the province name, so the sticky band can show it whichever row
                // is first.
                bean.setTitleName(province.getName());
                bean.setTag(String.valueOf(i));
                list.add(bean);
            }
        }
        recyclerView.setAdapter(new ClassifyDetailAdapter(getContext(), list, (v, position) -> {
            RightBean bean = list.get(position);
            // Title rows are ignored, and a city is returned only while the fragment is attached
            // to an activity.
            if (!bean.isTitle() && getActivity() != null) {
                getActivity().setResult(1, new Intent().putExtra("sel", bean));
                getActivity().finish();
            }
        }));
        ItemHeaderDecoration decoration = new ItemHeaderDecoration(requireContext(), list);
        // Passes the listener held at this moment; a later setListener does not reach this
        // decoration.
        decoration.setCheckListener(checkListener);
        recyclerView.addItemDecoration(decoration);
        return view;
    }

    /** 把右侧列表滚到第 index 行（某省份的标题行），使其位于顶部 */
    public void setData(int index) {
        // Before onCreateView there is no layout manager and the call does nothing. Offset 0 puts
        // the row at the top edge, so in the example above index 3 shows B's title first.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }
}
