/*
 * Shows a teacher's payment order records, filtered by the payment type passed in the arguments,
 * as a paged 8-column grid that reloads from the first page on swipe-to-refresh. fetchRecords
 * posts the teacher's credentials with a page number and size, then clears the adapter or appends
 * to it and attaches the scroll listener. That listener is built with this fragment and reaches
 * its fields through the static getters, setters and loadRecords below, sharing page, hasMore,
 * isRefreshing and the views with it.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.ui.listener.PaymentRecordScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.adapter.PaymentAdapter;

public class PaymentRecordFragment extends BaseFragment {

    public String TAG="jmessage";
    public int paytype;
    public String paramTwo;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public View rootView;

    public Context mContext;
    public RecyclerView recyclerView;
    /**
     * Column count of the grid layout manager created in onCreateView.
     */
    public int spanCount = 8;
    public GridLayoutManager layoutManager;
    public ImageView backTopButton;
    public SwipeRefreshLayout swipeRefreshLayout ;

    public boolean pagingEnabled = true;
    public Handler handler = new Handler();
    public boolean isRefreshing;

    public int page = 0;
    public boolean hasMore=false;
    public int scrollOffset =0;
    /**
     * Evaluated once at construction, when scrollOffset is still 0, so it is 520; later changes to
     * scrollOffset do not move it.
     */
    public int scrollThreshold = scrollOffset + 520 ;

    public PaymentAdapter adapter;

    /**
     * Static accessors expose the fragment's views and paging state to the scroll listener, which
     * holds this fragment.
     */
    public static GridLayoutManager getLayoutManager(PaymentRecordFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getScrollOffset(PaymentRecordFragment fragment) {
        return fragment.scrollOffset;
    }

    public static ImageView getBackTopButton(PaymentRecordFragment fragment) {
        return fragment.backTopButton;
    }

    public static int getScrollThreshold(PaymentRecordFragment fragment) {
        return fragment.scrollThreshold;
    }

    public static PaymentAdapter getAdapter(PaymentRecordFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(PaymentRecordFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static boolean getHasMore(PaymentRecordFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean getIsRefreshing(PaymentRecordFragment fragment) {
        return fragment.isRefreshing;
    }

    public static Handler getHandler(PaymentRecordFragment fragment) {
        return fragment.handler;
    }

    public static int getPage(PaymentRecordFragment fragment) {
        return fragment.page;
    }

    // Returns the current page, then advances it
    public static int incrementPage(PaymentRecordFragment fragment) {
        return fragment.page++;
    }

    public static PaymentRecordFragment newInstance(int param1,String param2) {
        PaymentRecordFragment fragment = new PaymentRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
        if (getArguments() != null) {
            paytype = getArguments().getInt(ARG_PARAM1,0);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Nothing changes unless the response code is 0; the page argument shadows the page field, so
     * the field is not updated here.
     */
    private void fetchRecords(final int page) {
        JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("page", page);
        params.put("size", AppConstants.PAGE_SIZE);
        params.put("type", paytype);
            WebService.postJson("PayController/doQueryPaymentOrderRecords", params.toJSONString(), resp -> {

                Logger.e("order","order:"+resp);
                JSONObject jsonObj = JSON.parseObject(resp);
                int code = jsonObj.getIntValue("code");
                if (code==0){
                    JSONArray resArray = jsonObj.getJSONArray("data");

                    if (resArray != null && resArray.size() > 0) {
                        // A full page (at least PAGE_SIZE rows) means another page may follow; a
                        // shorter one marks the end, and the adapter then gets
                        // setLoadingMore(true).
                        hasMore = resArray.size() >= AppConstants.PAGE_SIZE;
                        adapter.setLoadingMore(!hasMore);
                        // Page 0 replaces the list, and the listener is removed first so the add
                        // below leaves it registered once after a refresh.
                        if(page==0){
                            adapter.clearItems();
                            recyclerView.removeOnScrollListener(scrollListener);
                        }
                        recyclerView.addOnScrollListener(scrollListener);
                        adapter.setDataType(1);
                        adapter.appendItems((resArray));
                    } else {
                        // An empty first page detaches the listener so no further pages are
                        // requested; items already shown are not cleared.
                        if (page == 0) {
                            recyclerView.removeOnScrollListener(scrollListener);
                        }
                    }
                }
            });
    }

    /**
     * Created during construction, passing the fragment before onCreate has run.
     */
    public RecyclerView.OnScrollListener scrollListener =new PaymentRecordScrollListener(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        rootView = inflater.inflate(R.layout.fragment_payment_records, container, false);
        Logger.e(TAG,"onHiddenChanged:"+"Fragment is OnCreate..."  );

        swipeRefreshLayout=rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.blueLight,R.color.btn_cm_bg_pressed,R.color.White);
        // The reload starts 1.8 s after the pull, and the spinner is stopped right after the
        // request is sent, not when its response arrives.
        swipeRefreshLayout.setOnRefreshListener(  () -> handler.postDelayed(() -> {

            fetchRecords(0);

            swipeRefreshLayout.setRefreshing(false);

        }, 1800));

        recyclerView=rootView.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before fetchRecords, because the response callback writes into it
        // and into recyclerView.
        adapter = new PaymentAdapter(mContext);
        page = 0;
        fetchRecords(page);

        recyclerView.setAdapter(adapter);
        // Set before any response arrives; fetchRecords later reports the end of the data through
        // setLoadingMore.
        adapter.setHasMore(true);
        adapter.setClickListener(new PaymentAdapter.PaymentClickListener() {
            @Override
            public void onItemClick(View view, int position){

            }

        });

        backTopButton= rootView.findViewById(R.id.back_top);
        // Jumps to the first item without a scroll animation.
        backTopButton.setOnClickListener(v -> recyclerView.scrollToPosition(0));

        return rootView;
    }

    /**
     * Lets the scroll listener request a page, since fetchRecords is private.
     */
    public static void loadRecords(PaymentRecordFragment fragment, int page) {
        fragment.fetchRecords(page);
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setIsRefreshing(PaymentRecordFragment fragment, boolean refreshing) {
        fragment.isRefreshing = refreshing;
        return refreshing;
    }

   }
