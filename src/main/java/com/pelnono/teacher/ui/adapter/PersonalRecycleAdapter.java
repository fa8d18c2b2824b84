/*
 * Feeds a RecyclerView with personal-record rows plus an optional load-more footer. A caller hands
 * in the list with setItems, sets the hasMore and loading flags, and registers click, long-click
 * and action listeners. getItemCount and getItemViewType turn the list and flags into a row count
 * and a type per row. onCreateViewHolder inflates one layout per type, and onBindViewHolder pushes
 * each item and the registered listeners into the matching holder. The adapter itself never
 * notifies RecyclerView of changes, so callers must call the notify methods after setItems or
 * after changing a flag.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;

import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ApplyJobsRecordsViewHolder;
import com.pelnono.teacher.ui.holder.CollectionMechanismViewHolder;
import com.pelnono.teacher.ui.holder.CollectionNewsViewHolder;
import com.pelnono.teacher.ui.holder.FootViewHolder;
import com.pelnono.teacher.ui.holder.InterviewRecordsViewHolder;
import com.pelnono.teacher.ui.holder.PositionCollectionViewHolder;
import com.pelnono.teacher.ui.holder.ViewedMechainsmViewHolder;

import java.util.List;

/**
 *
 * 个人收藏、 投递信息、谁看过我
 */

public class PersonalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to be distinct, and TYPE_FOOTER doubles as the fallback for any item whose data
     * type matches none of the others.
     */
    public static final int TYPE_COLLECTION = 2;//职位收藏
    public static final int TYPE_WHOLOOKME = 3;//谁看过我
    public static final int TYPE_FOOTER = 4;//加载footer
    public static final int TYPE_INVITATION = 5;//面试邀请
    public static final int TYPE_APPLY_JOBS = 6;//投递信息
    public static final int TYPE_COLLECTION_NEWS = 7;//文章收藏
    public static final int TYPE_COLLECTION_MECHANISM = 8;//机构收藏

    /**
     * Backing rows; null until setItems is called, because the constructor copies the still-null
     * field through getItemList, and getItemCount reports 0 while it is null.
     */
    public List<ListGroupEntity.ItemBeanEntity> items;
    /**
     * Read by the footer row on each bind; changing it alone does not rebind the footer.
     */
    public boolean loading = false;
    /**
     * When true and the list holds at least AppConfig.pageSize items, one extra footer row is
     * appended after the items.
     */
    public boolean hasMore = false;

    /**
     * Context handed to every holder on bind and used to inflate layouts; setContext replaces it
     * for later inflations and binds only.
     */
    public Context mContext;

    public PersonalRecycleAdapter(Context context) {
        mContext = context;

        items = getItemList();
    }

    private List<ListGroupEntity.ItemBeanEntity> getItemList() {
        return items;
    }

    private  boolean isLoading(){
        return loading;
    }
    private  boolean hasMore(){
        return hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Receives the layout position captured when the row was bound.
     */
    public PersonalRecycleAdapter.OnItemClickListener mListener;


    public void setItemClickListener(PersonalRecycleAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the reference as given and notifies nothing, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setItems(List<ListGroupEntity.ItemBeanEntity> items) {
        this.items = items;
    }

    /**
     * The footer adds one row only when more data is expected and the list is at least a page
     * long: with hasMore true and exactly pageSize items the count is pageSize + 1, while with
     * pageSize - 1 items it stays pageSize - 1 and no footer shows.
     */
    @Override
    public int getItemCount() {
        if (null==items){
            return 0;
        }

        if (hasMore&&items.size()>= AppConfig.pageSize){
            return items.size()+1;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // This test agrees with getItemCount: when the footer row exists the count is items.size()
        // + 1, which is at least pageSize, so the last position is the footer and never reaches
        // items.get, where it would be one past the end.
        if (hasMore()&& getItemCount()>=AppConfig.pageSize&&position==getItemCount()-1){
            return TYPE_FOOTER;
        }

        // Every other position is an item index, because the footer is the only extra row and it
        // comes last.
        ListGroupEntity.ItemBeanEntity item = items.get(position);

        if (DatalistEnum.COLLECTION==item.getDatatypeid()) {
            return TYPE_COLLECTION;
        }else if (DatalistEnum.WHOLOOKME==item.getDatatypeid()){
            return TYPE_WHOLOOKME;
        }else if (DatalistEnum.INVATATION==item.getDatatypeid()){
            return TYPE_INVITATION;
        }else if (DatalistEnum.APPLYJOBS==item.getDatatypeid()){
            return TYPE_APPLY_JOBS;
        }else if (DatalistEnum.COLLECTION_NEWS==item.getDatatypeid()){
            return TYPE_COLLECTION_NEWS;
        }else if (DatalistEnum.COLLECTION_MECHANISM==item.getDatatypeid()){
            return TYPE_COLLECTION_MECHANISM;
        }

        // Items whose data type matches none of the listed values get the footer type and are
        // drawn with the footer layout.
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read once at bind time and captured by the click lambdas below, so a click reports the
        // position the row had when last bound, not its position at click time.
        final int layoutPosition = getHolderPosition(holder);
        // Each branch binds the item at the same index as the row position and attaches the click
        // listener only when one is registered, so a holder bound before registration gets the
        // listener only on its next bind.
        if (holder instanceof PositionCollectionViewHolder) {
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            PositionCollectionViewHolder vh = (PositionCollectionViewHolder) holder;

            vh.setContext(mContext);
            // Without an actionListener, the data is bound without the action callbacks.
            vh.bind(position,data,actionListener);

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));
            }

        } else if (holder instanceof CollectionNewsViewHolder) {
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            CollectionNewsViewHolder vh = (CollectionNewsViewHolder) holder;
            vh.setContext(mContext);
            // With an action listener the holder receives it through bindDataWithClick; without
            // one, bindData binds the same item with no action callbacks.
            if (actionListener!=null){
                vh.bindDataWithClick(position,data,actionListener);
            }else{
                vh.bindData(position,data);
            }

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));
            }

        } else if (holder instanceof CollectionMechanismViewHolder) {
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            CollectionMechanismViewHolder vh = (CollectionMechanismViewHolder) holder;
            vh.setContext(mContext);
            if (actionListener!=null){
                vh.bindDataWithClick(position,data,actionListener);
            }else{
                vh.bindData(position,data);
            }

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));
            }

        }else if (holder instanceof InterviewRecordsViewHolder){
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            InterviewRecordsViewHolder vh = (InterviewRecordsViewHolder) holder;
            vh.setContext(mContext);
            vh.bind(data);

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));

            }
            // Only the invitation, application-record and viewer holders take a long-click
            // listener; the other kinds never receive it.
            if (longClickListener!=null){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(v,layoutPosition);
                        // Returning true consumes the long press, so the click listener does not
                        // fire when the press is released.
                        return true;
                    }
                });
            }

        } else if (holder instanceof ApplyJobsRecordsViewHolder) {
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            ApplyJobsRecordsViewHolder vh = (ApplyJobsRecordsViewHolder) holder;
            vh.setContext(mContext);
            vh.bindData(data);

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));

            }

            if (longClickListener!=null){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(v,layoutPosition);
                        return true;
                    }
                });
            }
        } else if (holder instanceof ViewedMechainsmViewHolder) {
            final ListGroupEntity.ItemBeanEntity data = items.get(position);
            ViewedMechainsmViewHolder vh = (ViewedMechainsmViewHolder) holder;
            vh.setContext(mContext);
            // Bound through bindItemDefault with the position as well as the item; this kind gets
            // no action listener.
            vh.bindItemDefault(position,data);

            if (mListener!=null){
                holder.itemView.setOnClickListener(v -> mListener.onItemClick(layoutPosition));

            }
            if (longClickListener!=null){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(v,layoutPosition);
                        return true;
                    }
                });
            }
        }

        // Kept outside the else-if chain because a footer holder matches none of the branches
        // above, so this is the only binding it gets.
        if (holder instanceof FootViewHolder) {
            // update status of loadmore  progressbar
            ((FootViewHolder) holder).setLoadMoreCompleted(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each layout is inflated with parent for its layout params but not attached, since
        // RecyclerView adds the returned view itself; any type code not listed, TYPE_FOOTER
        // included, gets the footer layout.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_WHOLOOKME) {
            View groupItem = inflater.inflate(R.layout.item_mechainsm_viewed, parent, false);
            return new ViewedMechainsmViewHolder(groupItem);
        }else if (viewType == TYPE_INVITATION) {
            View groupItem = inflater.inflate(R.layout.item_interview_invitation, parent, false);
            return new InterviewRecordsViewHolder(groupItem);
        }else if (viewType == TYPE_APPLY_JOBS) {
            View groupItem = inflater.inflate(R.layout.item_position_application, parent, false);
            return new ApplyJobsRecordsViewHolder(groupItem);
        }else if (viewType == TYPE_COLLECTION) {
            View groupItem = inflater.inflate(R.layout.item_position_collection, parent, false);
            return new PositionCollectionViewHolder(groupItem);
        }else if (viewType == TYPE_COLLECTION_NEWS) {
            View groupItem = inflater.inflate(R.layout.item_article_collection, parent, false);
            return new CollectionNewsViewHolder(groupItem);
        }else if (viewType == TYPE_COLLECTION_MECHANISM) {
            View groupItem = inflater.inflate(R.layout.item_mechainsm_collection, parent, false);
            return new CollectionMechanismViewHolder(groupItem);
        } else {//其他
            View footerView = inflater.inflate(R.layout.item_footer, parent, false);

            return new FootViewHolder(footerView);
        }

    }

    /**
     * Fired from the row's item view with the bind-time layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }


    public PersonalRecycleAdapter.OnItemLongClickListener longClickListener;

    /**
     * Fired on long press of invitation, application-record and viewer rows with the pressed view
     * and the bind-time layout position.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setLongClickListener(PersonalRecycleAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    public PersonalRecycleAdapter.OnItemActionListener actionListener;

    /**
     * Handed to the PositionCollectionViewHolder, CollectionNewsViewHolder and
     * CollectionMechanismViewHolder binds; which callback fires is decided inside those holders.
     */
    public interface OnItemActionListener {
        void onDeleteClick(View view, int position, ListGroupEntity.ItemBeanEntity itemData);
        void onApplyClick(View view, int position, ListGroupEntity.ItemBeanEntity itemData);
        void onEducationClick(View view, int position, ListGroupEntity.ItemBeanEntity itemData);
    }

    public void setActionListener(PersonalRecycleAdapter.OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * getLayoutPosition reflects the layout as last computed and can differ from the adapter
     * position while updates are pending.
     */
    private int getHolderPosition(@NonNull RecyclerView.ViewHolder holder) {

        return holder.getLayoutPosition();
    }
}
