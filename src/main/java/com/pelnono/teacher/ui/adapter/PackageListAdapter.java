/*
 * Shows priced resume packages as selectable cards in a RecyclerView, with at most one
 * highlighted. Items are appended with addItems or emptied with clearItems, and each call is
 * followed by a full refresh. getItemViewType gives BeanPackageResume entries the card layout and
 * everything else a blank view. Tapping a card stores its index in selectedPosition, rebinds all
 * rows so the shadows show the new choice, then tells the ClickListener. When the adapter is
 * attached to a GridLayoutManager, span sizes come from a PackageListSpanSizeLookup built over
 * this adapter.
 */
package com.pelnono.teacher.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.Logger;
import app.util.RichText;
import app.chat.im.AppConfig;
import app.ui.adapter2.PackageListSpanSizeLookup;

import cn.enjoytoday.shadow.ShadowLayout;

import com.pelnono.library.widget.SlantedTextView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.BeanPackageResume;

import java.util.ArrayList;
import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int TYPE_RESUME = 1;
    /**
     * Typed as Object so other entry kinds can share the list, but only BeanPackageResume entries
     * are drawn as cards.
     */
    public List<Object> items = new ArrayList<>();
    public String keyword = "";
    public boolean attachToParent = false;
    public boolean loaded = false;
    public boolean loadingMore = false;
    public boolean hasMore = false;
    public Context mContext;
    public ClickListener clickListener;
    /**
     * Index of the chosen card, or -1 when none is chosen; bind paints the matching card red and
     * the rest gray.
     */
    public int selectedPosition = -1;

    public PackageListAdapter(Context context) {
        this.mContext = context;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else if (hasMore && this.items.size() >= AppConfig.pageSize) {
            return this.items.size() + 1;
        } else {
            return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only BeanPackageResume entries get a view type. Anything else, including the footer
        // row past the list, gets 0, and onCreateViewHolder builds an empty holder for 0.
        Object object = position < this.items.size() ? this.items.get(position) : null;
        int type = 0;
        if (object instanceof BeanPackageResume) {
            type = TYPE_RESUME;
        }
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new PackageListSpanSizeLookup(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackageResumeItemViewHolder) {
            final BeanPackageResume packageBean = (BeanPackageResume) this.items.get(position);
            PackageResumeItemViewHolder tagItemViewHolder = (PackageResumeItemViewHolder) holder;
            tagItemViewHolder.setContext(mContext);

            tagItemViewHolder.bind(packageBean, position, selectedPosition);

            if (clickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    // Order matters here. The selection is stored first, then every row is rebound
                    // so the old card turns gray and the new one red. Only then is the listener
                    // called, so it can already read getSelectedPosition. Because every row is
                    // rebound, each lambda is recreated with a fresh position.
                    setSelectedPosition(position);
                    notifyDataSetChanged();
                    clickListener.onItemClick(view, position);
                });
            }


        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_RESUME) {
            // attachToParent is false unless changed. With true, inflate would add the view to
            // parent and return parent instead of the card.
            view = inflater.inflate(R.layout.item_package_resume, parent, attachToParent);
            return new PackageResumeItemViewHolder(view);
        }
        // Blank holder for view type 0, so non-resume entries and the footer position each take an
        // empty view.
        return new RecyclerView.ViewHolder(new View(mContext)) {
        };
    }

    public void addItems(List<BeanPackageResume> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Card holder. setContext must be called before bind, because bind resolves colors through
     * mContext.
     */
    public class PackageResumeItemViewHolder extends RecyclerView.ViewHolder {

        public SlantedTextView slantedTextView;
        public ShadowLayout shadowLayout;
        public Context mContext;
        public TextView membership_package_item_num;
        public TextView membership_package_item_price_original;
        public TextView membership_package_item_price_present;

        public PackageResumeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            shadowLayout = itemView.findViewById(R.id.shadowLayout);
            slantedTextView = itemView.findViewById(R.id.slantedTextView);
            membership_package_item_price_present = itemView.findViewById(R.id.membership_package_item_price_present);
            membership_package_item_price_original = itemView.findViewById(R.id.membership_package_item_price_original);

            membership_package_item_num = itemView.findViewById(R.id.membership_package_item_num);
        }

        public void bind(BeanPackageResume packageBean, int index, int selectedPosition) {
            // Discount stays 0 when CommonUtils.isEmptyValue reports it empty, and that hides the
            // badge and the original price.
            int discount = 0;
            if (!CommonUtils.isEmptyValue(packageBean.getDiscount())) {
                discount = packageBean.getDiscount();
            }
            if (discount > 0) {
                slantedTextView.setVisibility(View.VISIBLE);
                // For example, a discount of 8 shows the badge as 8折.
                slantedTextView.setText(String.format("%s折", discount));
                membership_package_item_price_original.setVisibility(View.VISIBLE);
                // 给供应价加中则线
                membership_package_item_price_original.getPaint().setFlags(
                        membership_package_item_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The int cast drops any fraction, so 99.9 shows as 99元. The strike-through flag
                // is OR-ed in so the paint's other flags are kept.
                membership_package_item_price_original.setText(String.format("%s元", (int) packageBean.getMoney()));

            } else {
                // The strike-through flag is not cleared here; hiding the view is what keeps it
                // from showing on a reused card.
                slantedTextView.setVisibility(View.GONE);
                membership_package_item_price_original.setVisibility(View.GONE);
            }
            membership_package_item_price_present.setText(String.format("￥%s", (int) packageBean.getDiscount_money()));

            // With a limit count of 5 this gives 5份简历, and 简历 is passed to
            // RichText.highlightKeyword with black.
            String sourceString = String.format("%s份%s", packageBean.getLimit_count(), "简历");
            CharSequence highlightKeyword = RichText.highlightKeyword(sourceString, "简历", ContextCompat.getColor(mContext, R.color.Black));
            membership_package_item_num.setText(highlightKeyword);

            // The base shadow is set on every bind, because holders are reused and may still carry
            // the red highlight from another position.
            shadowLayout.getShadowConfig().setShadowRadius(10f).setXOffset(0f).setYOffset(0f)
                    .setBlurRadius(10f).setShadowColor(ContextCompat.getColor(mContext, R.color.gray_1)).commit();
            Logger.error("holder", "selPos:" + selectedPosition);
            // Only the card whose index equals selectedPosition turns red; -1 or any other index
            // gets gray.
            if (selectedPosition >= 0) {
                if (selectedPosition == index) {
                    shadowLayout.getShadowConfig().setShadowColor(ContextCompat.getColor(mContext, R.color.Red)).commit();
                } else {
                    shadowLayout.getShadowConfig().setShadowColor(ContextCompat.getColor(mContext, R.color.gray_1)).commit();
                }
            } else {
                shadowLayout.getShadowConfig().setShadowColor(ContextCompat.getColor(mContext, R.color.gray_1)).commit();
            }
        }

        public Context getContext() {
            return mContext;
        }

        public void setContext(Context mContext) {
            this.mContext = mContext;
        }

    }
}
