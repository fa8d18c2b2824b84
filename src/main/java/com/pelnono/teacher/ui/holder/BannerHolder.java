/*
 * Hosts a banner carousel row made of a pager, a page indicator and a title view that starts
 * hidden. setData copies the banner list into a fresh list, gives it to the adapter, sizes the
 * indicator from the adapter's item count, and stores the copy in mBanners. One page-change
 * listener, added on the first call only, moves the indicator and sets the title from mBanners for
 * each page.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.ui.adapter2.HomeBannerAdapter;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.banner.BannerIndicator;
import com.pelnono.teacher.model.banner.BannerLayoutManager;
import com.pelnono.teacher.model.banner.BannerPager;
import com.pelnono.teacher.model.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder {
    public BannerPager bp;
    public BannerIndicator bi;
    public TextView tv;
    public HomeBannerAdapter adapter;
    public Context mContext;
    /**
     * The page listener reads this list, so each setData call replaces it with the latest copy.
     */
    private List<BannerBean> mBanners = new ArrayList<>();
    /**
     * Guards against adding a second page listener when setData is called again for a reused row.
     */
    private boolean mPageListenerAdded;

    public BannerHolder(View itemView) {
        super(itemView);
        bp = itemView.findViewById(R.id.bp);
        bi = itemView.findViewById(R.id.bi);
        tv = itemView.findViewById(R.id.tv);
        tv.setVisibility(View.GONE);
        bp.setLayoutManager(new BannerLayoutManager(getContext()));
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only an ArrayList input is copied in. Any other type gives an empty banner list. The page
     * listener reads titles from this copy by page index, so that index must stay within banners.
     */
    public void setData(Object list) {
        // A new adapter is created only when the pager has none. On later calls the adapter field
        // from an earlier call is reused.
        if (bp.getBannerAdapter() == null)
            adapter = new HomeBannerAdapter(mContext);
        final List<BannerBean> banners = new ArrayList<>();
        if (list instanceof ArrayList) {
            for (BannerBean banner : (List<BannerBean>) list)
                banners.add(banner);
        }
        adapter.setBanners(banners);
        bp.setBannerAdapter(adapter);
        bi.setIndicatorCount(adapter.getItemCount());
        // Because the listener reads mBanners when it fires, and not a captured list, swapping the
        // list here is enough for later page changes to use the new titles.
        mBanners = banners;
        if (mPageListenerAdded)
            return;
        mPageListenerAdded = true;
        bp.addOnPageChangeListener(current -> {
            bi.setCurrentIndicator(current);
            Logger.error("banner", "current:" + current);
            // The page index is used directly as a list index, so the pager must not report a page
            // beyond the banner count.
            BannerBean item = mBanners.get(current);
            tv.setText(item.getTitle());
        });
    }
}
