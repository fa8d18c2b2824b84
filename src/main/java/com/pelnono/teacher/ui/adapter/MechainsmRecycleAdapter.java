/*
 * Feeds a RecyclerView with message rows of five kinds, chosen by DatalistEnum value, plus an
 * optional load-more footer. The caller fills items and the hasMore and loadingMore flags through
 * setters. getItemCount adds a footer row for a full page, and getItemViewType maps each entry's
 * datatypeid to a view type. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder binds the entry and wires the listeners. Collection rows report through
 * ItemActionListener and the long-click listener; the other rows report through ItemClickListener
 * and ItemLongClickListener.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;
import app.data.model.AppConstants;

import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ApplicationResumeViewHolder;
import com.pelnono.teacher.ui.holder.FootViewHolder;
import com.pelnono.teacher.ui.holder.InviteRecordsViewHolder;
import com.pelnono.teacher.ui.holder.ResumeCollectionViewHolder;
import com.pelnono.teacher.ui.holder.ViewResumeRecordsViewHolder;
import com.pelnono.teacher.ui.holder.ViewedResumeViewHolder;

import java.util.List;

/**
 * 消息：收藏 ； 邀请；应聘 被看；看过的
 */
public class MechainsmRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids only need to differ from one another; getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    public final static int TYPE_COLLECTION = 1;
    public final static int TYPE_WHOLOOKME = 2;
    public final static int TYPE_INVITATION = 3;
    public static final int TYPE_APPLICATION = 333;
    public static final int TYPE_VIEW_RECORDS = 334;
    public final static int TYPE_FOOTER = 4;
    /**
     * Stays null until setItems is called; until then getItemCount reports 0, so nothing is bound.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    public Context mContext;
    public boolean loadingMore = false;
    /**
     * Together with a full page of items, makes getItemCount add a footer row.
     */
    public boolean hasMore = false;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public ItemActionListener itemActionListener;

    public MechainsmRecycleAdapter(Context context) {
        this.mContext = context;
        this.items = getItems();
    }

    private List<ListGroupEntity.ItemBeanEntity> getItems() {
        return this.items;
    }

    private boolean isLoadingMore() {
        return loadingMore;
    }

    private boolean isHasMore() {
        return hasMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else if (isHasMore() && this.items.size() >= AppConfig.pageSize) {
            return this.items.size() + 1;
        } else {
            return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The last row is the footer only when getItemCount added one (hasMore and a full page).
        // Other rows take their type from datatypeid.
        if (isHasMore() && getItemCount() >= AppConstants.footerMinCount && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            ListGroupEntity.ItemBeanEntity itemBeanEntity = items.get(position);
            if (DatalistEnum.COLLECTION == itemBeanEntity.getDatatypeid()) {
                return TYPE_COLLECTION;
            } else if (DatalistEnum.INVATATION == itemBeanEntity.getDatatypeid()) {
                return TYPE_INVITATION;
            } else if (DatalistEnum.WHOLOOKME == itemBeanEntity.getDatatypeid()) {
                return TYPE_WHOLOOKME;
            } else if (DatalistEnum.APPLICATIONS == itemBeanEntity.getDatatypeid()) {
                return TYPE_APPLICATION;
            } else if (DatalistEnum.VIEW_RECORDS_BUY == itemBeanEntity.getDatatypeid()) {
                return TYPE_VIEW_RECORDS;
            }
        }
        // Entries whose datatypeid matches none of the five DatalistEnum values also end here, so
        // they get the footer layout and are bound as a FootViewHolder.
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The layout position is read at bind time. The click lambdas below capture this value,
        // not the position at the moment of the click.
        int viewHolderPosition = getViewHolderPosition(holder);
        if (holder instanceof ResumeCollectionViewHolder) {
            final ListGroupEntity.ItemBeanEntity itemBeanEntity = this.items.get(position);

            ResumeCollectionViewHolder viewHolder = (ResumeCollectionViewHolder) holder;

            viewHolder.setContext(mContext);
            if (itemActionListener != null) {
                viewHolder.setClickListener(itemActionListener);
            }
            // The holder receives itemActionListener before bind. This branch sets no plain click
            // listener, so ItemClickListener is not called for collection rows from here.
            viewHolder.bind(itemBeanEntity, position);
            if (longClickListener != null) {
                // Returns false, so the long press is not consumed and the view may still act on
                // it; the other branches return true.
                viewHolder.itemView.setOnLongClickListener(view -> {
                    longClickListener.onItemLongClick(view, position);
                    return false;
                });
            }
        } else if (holder instanceof ApplicationResumeViewHolder) {
            final ListGroupEntity.ItemBeanEntity itemBeanEntity = this.items.get(position);
            ApplicationResumeViewHolder viewHolder = (ApplicationResumeViewHolder) holder;

            viewHolder.setContext(mContext);

            viewHolder.bindData(itemBeanEntity);

            if (clickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> {
                    clickListener.onItemClick(viewHolderPosition);
                });
            }
            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(view -> {
                    longClickListener.onItemLongClick(view, viewHolderPosition);
                    return true;
                });
            }
        } else if (holder instanceof InviteRecordsViewHolder) {
            final ListGroupEntity.ItemBeanEntity itemBeanEntity = this.items.get(position);
            InviteRecordsViewHolder viewHolder = (InviteRecordsViewHolder) holder;

            viewHolder.setContext(mContext);

            viewHolder.bind(itemBeanEntity);

            if (clickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> {
                    clickListener.onItemClick(viewHolderPosition);
                });
            }
            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(view -> {
                    longClickListener.onItemLongClick(view, viewHolderPosition);
                    return true;
                });
            }
        } else if (holder instanceof ViewedResumeViewHolder) {
            final ListGroupEntity.ItemBeanEntity itemBeanEntity = this.items.get(position);


            ViewedResumeViewHolder viewHolder = (ViewedResumeViewHolder) holder;

            viewHolder.setContext(mContext);

            viewHolder.bind(itemBeanEntity);

            if (clickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> {
                    clickListener.onItemClick(viewHolderPosition);
                });
            }
            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(view -> {
                    longClickListener.onItemLongClick(view, viewHolderPosition);
                    return true;
                });
            }
        }else if (holder instanceof ViewResumeRecordsViewHolder) {
            final ListGroupEntity.ItemBeanEntity itemBeanEntity = this.items.get(viewHolderPosition);

            ViewResumeRecordsViewHolder viewHolder = (ViewResumeRecordsViewHolder) holder;

            viewHolder.setContext(mContext);

            viewHolder.bind(itemBeanEntity);

            if (clickListener != null) {
                viewHolder.itemView.setOnClickListener(view -> {
                    clickListener.onItemClick(viewHolderPosition);
                });
            }
            if (longClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(view -> {
                    longClickListener.onItemLongClick(view, viewHolderPosition);
                    return true;
                });
            }
        } else {
            // Any holder not matched above is the footer, and it is told whether a load is in
            // progress.
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.setLoadMoreCompleted(isLoadingMore());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types are tested in turn. Any value not listed, including TYPE_FOOTER, inflates the
        // footer layout.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_COLLECTION) {
            view = inflater.inflate(R.layout.item_resume_collection, parent, false);
            return new ResumeCollectionViewHolder(view);
        } else if (viewType == TYPE_INVITATION) {
            view = inflater.inflate(R.layout.item_invation, parent, false);
            return new InviteRecordsViewHolder(view);
        } else if (viewType == TYPE_WHOLOOKME) {
            view = inflater.inflate(R.layout.item_resume_viewed, parent, false);
            return new ViewedResumeViewHolder(view);
        } else if (viewType == TYPE_APPLICATION) {
            view = inflater.inflate(R.layout.item_resume_applyresume_item, parent, false);
            return new ApplicationResumeViewHolder(view);
        } else if (viewType == TYPE_VIEW_RECORDS) {
            view = inflater.inflate(R.layout.item_resume_view_buy, parent, false);
            return new ViewResumeRecordsViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewedResumeViewHolder) {
            ViewedResumeViewHolder viewHolder = (ViewedResumeViewHolder) holder;
            // Only viewed-resume holders get refreshLogo as they go back to the pool; other holder
            // types are recycled unchanged.
            viewHolder.refreshLogo();
        }
        super.onViewRecycled(holder);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Returns the layout position of the given view holder.
     *
     * @param holder view holder
     * @return the view holder's layout position.
     */
    private int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    /**
     * Called from long presses on each row kind except the footer.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Called by application, invitation, viewed and view-records rows with the layout position
     * captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Given only to collection rows, whose holder decides which of the three callbacks to invoke.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position, ListGroupEntity.ItemBeanEntity bean);

        void onInviteClick(View view, int position, ListGroupEntity.ItemBeanEntity bean);

        void onItemDelete(View view, int position, ListGroupEntity.ItemBeanEntity bean);
    }
}
