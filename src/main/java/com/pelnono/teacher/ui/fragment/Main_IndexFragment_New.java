/*
 * Builds the home index screen as a fragment: onCreateView inflates the fragment_index_new layout,
 * looks up the search field and a prompt button, and sets the button's label, padding and
 * selection before returning the root view.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.library.view.PromptButtonView;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Main_IndexFragment_New extends BaseFragment {

    public Context mContext;

    public EditText search_activity_search_et;

    public PromptButtonView index_filter_newest;
    public TabLayout home_tablayout;
    public ViewPager home_viewpager;
    public MPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public View rootView;
    //所属Activity
    public MainActivity mainActivity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the Fragment framework, which adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.fragment_index_new, container, false);
        // Both ids must exist in the inflated layout; a missing one yields null, and the calls
        // below would then throw.
        search_activity_search_et = rootView.findViewById(R.id.search_activity_search_et);
        index_filter_newest = rootView.findViewById(R.id.index_filter_newest);
        index_filter_newest.setText("最新");
        // setPadding takes raw pixels, so the horizontal inset of 16 does not scale with screen
        // density.
        index_filter_newest.setPadding(16,0,16, 0);
        // Starts unselected, so the button renders its normal rather than selected state.
        index_filter_newest.setSelected(false);
        return rootView;

    }
}
