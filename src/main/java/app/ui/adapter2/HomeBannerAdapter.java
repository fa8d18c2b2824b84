/*
 * Supplies the pages of a BannerPager from a list of BannerBean. Each banner's type picks one of
 * two layouts, its image is loaded with Glide, and a tap opens WebActivity with the banner's url
 * and title as extras. setBanners copies the entries into the adapter's own list and does not
 * notify the pager.
 */
package app.ui.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.util.RequestOptionsCache;

import com.bumptech.glide.load.DecodeFormat;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.banner.BannerPager;
import com.pelnono.teacher.model.bean.BannerBean;
import com.pelnono.teacher.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    public Context context;
    /**
     * Owned by the adapter and filled only by setBanners, so later changes to the caller's list do
     * not reach it. A null or empty input leaves it empty.
     */
    public List<BannerBean> bannerList = new ArrayList<>();

    public HomeBannerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<BannerBean> list) {
        bannerList.clear();
        if (list != null && !list.isEmpty()) {
            bannerList.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return bannerList.get(position).getType();
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The view type is the banner's own type value. Type 0 selects item_banner_ad_pager_1, and
        // any other value, for example 1 or 5, selects item_banner_ad_pager_2.
        int layoutId = viewType == 0 ? R.layout.item_banner_ad_pager_1 : R.layout.item_banner_ad_pager_2;
        BannerPager.BannerViewHolder holder;
        View inflate = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        holder = new BannerPager.BannerViewHolder(inflate);

        // The listener is made once per holder and reads the holder's position at tap time, so a
        // recycled holder opens its current banner. That position goes through getBannerPosition
        // before it indexes bannerList.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            position = getBannerPosition(position);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", bannerList.get(position).getWebloadurl());
            intent.putExtra("title", bannerList.get(position).getTitle());
            context.startActivity(intent);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, int position) {
        Log.i("you", "onBindViewHolder " + position);
        // Binding indexes bannerList with the position as given, without the getBannerPosition
        // step used on tap.
        BannerBean bean = bannerList.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_banner_img);
        // No image load starts when the URL is empty, and the image view is cleared. Otherwise the
        // image is requested with PREFER_ARGB_8888 decoding and the shared error options.
        if (!TextUtils.isEmpty(bean.getImgurl())) {
            Glide.with(context).load(bean.getImgurl())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .apply(RequestOptionsCache.getInstance().defaultErrorOptions())
                    .into(imageView);
        } else {
            // Clearing also cancels any Glide request still pending for this recycled view, so an
            // earlier banner's image cannot arrive later.
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

}
