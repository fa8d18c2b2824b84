/*
 * Builds the home screen list from one list of mixed objects, followed by an optional load-more
 * footer. The add methods append data in the order they are called, and every one except
 * addJobsWithoutRefresh calls notifyDataSetChanged after appending. getItemViewType then picks a
 * row type mostly from each element's runtime class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the element back and binds it. Row order follows call order,
 * and after clearItems the banner must be added first, because row 0 is treated as the banner
 * whenever hasBanner is set. When attached to a grid, the adapter installs a span-size lookup
 * built around itself.
 */
package com.pelnono.teacher.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.chat.im.AppConfig;
import app.ui.adapter2.RecycleViewSpanSizeLookup;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.bean.BannerBean;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.BeanOther;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.entity.ResumeEntitiy;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.holder.BannerHolder;
import com.pelnono.teacher.ui.holder.FootViewHolder;
import com.pelnono.teacher.ui.holder.FunctionViewHolder;
import com.pelnono.teacher.ui.holder.GroupHeaderViewHolder;
import com.pelnono.teacher.ui.holder.InfoNewsViewHolder;
import com.pelnono.teacher.ui.holder.JobItemViewHolder;
import com.pelnono.teacher.ui.holder.NotificationViewHolder;
import com.pelnono.teacher.ui.holder.OtherViewHolder;
import com.pelnono.teacher.ui.holder.RecruitViewHolder;
import com.pelnono.teacher.ui.holder.ResumeItemViewHolder;
import com.pelnono.teacher.ui.holder.SchoolViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表
 */

public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes; the values only need to be distinct, and TYPE_FOOTER doubles as the fallback
     * for elements of any unlisted class.
     */
    public static final int TYPE_BANNER = 0;//banner
    public static final int TYPE_FUNCTION = 1;//功能
    public static final int TYPE_GROUP_HEADER = 2;//分组标题
    public static final int TYPE_SCHOOL = 3;//学校简讯条目
    public static final int TYPE_INFO_NEWS = 31;//新闻条目
    public static final int TYPE_RECRUIT = 4;//招聘报名
    public static final int TYPE_OTHER = 5;//其他
    public static final int TYPE_JOB = 7;//职位
    public static final int TYPE_FOOTER = 999;//加载footer
    public static final int TYPE_NOTIFICATION = 8;//通知公告
    public static final int TYPE_RESUME = 9;//简历推荐

    public Context mContext;

    /**
     * Passed to each JobItemViewHolder on bind; setKeyword does not notify, so only rows bound
     * afterwards see a new value.
     */
    public String keyword = "";
    /**
     * Holds mixed element classes; a banner entry is a whole List<BannerBean> stored as one
     * element, and group headers sit directly before their child beans.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * Third argument to every inflate call; it must stay false, since with true inflate attaches
     * the view to the RecyclerView itself and returns the parent, which the holder would then
     * wrap.
     */
    public boolean attachToParent = false;

    /**
     * Set by addBanners and cleared by clearItems. While it is set, row 0 is
     * always the banner type.
     */
    public boolean hasBanner = false;

    /**
     * Read by the footer row on each bind; changing it alone does not rebind the footer.
     */
    public boolean loading = false;
    /**
     * When true and the list holds at least AppConfig.pageSize elements, one footer row is
     * appended.
     */
    public boolean hasMore = false;

    private boolean hasBanner() {
        return hasBanner;
    }

    private boolean isLoading() {
        return loading;
    }

    private boolean hasMore() {
        return hasMore;
    }

    /**
     * Only addBanners sets the flag.
     */
    private void setHasBanner() {
        hasBanner = true;
    }

    public void setLoading(boolean needLoading) {
        loading = needLoading;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public RecycleViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The banner list counts as one element here; with hasMore true, exactly pageSize elements
     * give pageSize + 1 rows, and fewer give no footer.
     */
    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }

        if (hasMore && items.size() >= AppConfig.pageSize) {
            return items.size() + 1;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Checked before the footer, so the banner keeps row 0; the banner list must therefore be
        // items.get(0), which holds only when addBanners ran on an empty list.
        if (hasBanner() && position == 0) {
            return TYPE_BANNER;
        }

        // When the footer exists the count is items.size() + 1, so this last position is never
        // passed to items.get below.
        if (hasMore() && getItemCount() >= AppConfig.pageSize && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        if (items.get(position) instanceof BeanFunctionItem) {
            return TYPE_FUNCTION;
        }

        // Child beans take their type from getChildItemType: recommended schools and newsflash
        // have their own types, and any other value, null included, falls to the recruit type.
        if (items.get(position) instanceof GroupListBean.ChildBean) {
            GroupListBean.ChildBean bean = (GroupListBean.ChildBean) items.get(position);
            if (GroupListBean.ChildBean.ChildItemType.Recommended_schools == bean.getChildItemType()) {
                return TYPE_SCHOOL;
            } else if (GroupListBean.ChildBean.ChildItemType.Newsflash == bean.getChildItemType()) {
                return TYPE_INFO_NEWS;
            } else {
                return TYPE_RECRUIT;
            }
        }

        if (items.get(position) instanceof BeanOther) {
            return TYPE_OTHER;
        }

        if (items.get(position) instanceof JobsItem) {
            return TYPE_JOB;
        }


        if (items.get(position) instanceof GroupListBean.Group) {
            return TYPE_GROUP_HEADER;
        }

        if (items.get(position) instanceof ResumeEntitiy) {
            return TYPE_RESUME;
        }

        if (items.get(position) instanceof NotificationEntity) {
            return TYPE_NOTIFICATION;
        }

        // Elements of any other class, including a banner list that is not at row 0, get the
        // footer type and layout.
        return TYPE_FOOTER;
    }

    public String getKeyword() {
        return keyword;
    }


    /**
     * Receives the clicked view and the position the row had at bind time; for group headers the
     * view is moreTv or iv_more rather than the row.
     */
    public OnRowClickListener listener;

    public void setOnRowClickListener(OnRowClickListener onRowClickListener) {
        listener = onRowClickListener;
    }

    public interface OnRowClickListener {
        void onRowClick(View view, int position);
    }

    /**
     * With a GridLayoutManager, installs a RecycleViewSpanSizeLookup built on this adapter so the
     * grid asks it for each row's span; this runs on attach, so a layout manager set on the
     * RecyclerView afterwards gets no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new RecycleViewSpanSizeLookup(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Handled in its own if before the chain, because a group header holder matches none of
        // the later branches; only its moreTv and iv_more views get the click listener, with the
        // bind position.
        if (holder instanceof GroupHeaderViewHolder) {
            final GroupListBean.Group group = (GroupListBean.Group) items.get(position);
            GroupHeaderViewHolder vh = (GroupHeaderViewHolder) holder;
            vh.setContext(mContext);
            vh.bindData(group);

            if (listener != null) {
                vh.moreTv.setOnClickListener(v -> listener.onRowClick(v, position));
                vh.iv_more.setOnClickListener(v -> listener.onRowClick(v, position));
            }
        }

        // The element here is the List<BannerBean> stored by addBanners, passed through as an
        // Object.
        if (holder instanceof BannerHolder) {
            BannerHolder vh = (BannerHolder) holder;
            vh.setContext(mContext);
            vh.setData(items.get(position));
        } else if (holder instanceof FunctionViewHolder) {
            // Two separate checks accept either a GroupListBean.ChildBean or a BeanFunctionItem,
            // and the row click listener is attached whichever class the element has.
            Object object = items.get(position);
            if (object instanceof GroupListBean.ChildBean) {
                GroupListBean.ChildBean bean = (GroupListBean.ChildBean) items.get(position);
                FunctionViewHolder functionHolder = (FunctionViewHolder) holder;

                functionHolder.setContext(mContext);
                functionHolder.bindChildData(bean);
            }

            if (object instanceof BeanFunctionItem) {
                BeanFunctionItem item = (BeanFunctionItem) items.get(position);
                FunctionViewHolder functionHolder = (FunctionViewHolder) holder;
                functionHolder.setContext(mContext);

                functionHolder.bindData(item);
            }

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }

        } else if (holder instanceof RecruitViewHolder) {
            // Bound with the child bean only; no context is passed to this holder.
            GroupListBean.ChildBean bean = (GroupListBean.ChildBean) items.get(position);

            ((RecruitViewHolder) holder).bind(bean);

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }

        } else if (holder instanceof SchoolViewHolder) {
            GroupListBean.ChildBean bean = (GroupListBean.ChildBean) items.get(position);
            SchoolViewHolder vh = (SchoolViewHolder) holder;
            vh.setContext(mContext);
            vh.bind(bean);

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }

        } else if (holder instanceof InfoNewsViewHolder) {
            GroupListBean.ChildBean bean = (GroupListBean.ChildBean) items.get(position);
            InfoNewsViewHolder viewHolder = (InfoNewsViewHolder) holder;
            viewHolder.setContext(mContext);
            viewHolder.bindData(bean);

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }

        } else if (holder instanceof JobItemViewHolder) {
            JobsItem item = (JobsItem) items.get(position);
            JobItemViewHolder jobHolder = (JobItemViewHolder) holder;
            jobHolder.setContext(mContext);
            jobHolder.setKeyword(getKeyword());
            jobHolder.bind(item);

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }
        } else if (holder instanceof ResumeItemViewHolder) {
            final ResumeEntitiy item = (ResumeEntitiy) items.get(position);
            ResumeItemViewHolder resumeHolder = (ResumeItemViewHolder) holder;
            resumeHolder.setContext(mContext);
            resumeHolder.bind(item);

            // A registered row listener only enables this click; the click itself bypasses the
            // listener and opens ResumePreviewActivity with the resume's user id under "uid" and
            // its name under "name".
            if (listener != null) {
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("uid", item.getUser_id());
                    intent.putExtra("name", item.getName());
                    intent.setClass(mContext, ResumePreviewActivity.class);

                    mContext.startActivity(intent);
                });
            }
        } else if (holder instanceof NotificationViewHolder) {
            final NotificationEntity item = (NotificationEntity) items.get(position);
            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
            notificationHolder.setContext(mContext);
            notificationHolder.bind(item);

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onRowClick(v, position));
            }
        } else if (holder instanceof OtherViewHolder) {

            if (listener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time here, so it follows the row even if
                    // elements moved after it was bound.
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onRowClick(holder.itemView, layoutPosition);
                });
            }
            OtherViewHolder vh = (OtherViewHolder) holder;
            vh.setContext(mContext);
            vh.bind((BeanOther) items.get(position));
        }

        // Kept outside the else-if chain because a footer holder matches none of the branches
        // above; it only shows the current loading flag.
        if (holder instanceof FootViewHolder) {
            // update status of loadmore  progressbar
            ((FootViewHolder) holder).setLoadMoreCompleted(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each layout is inflated with parent for its layout params; any type code not listed,
        // TYPE_FOOTER included, gets the footer layout.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_BANNER) {
            View groupItem = inflater.inflate(R.layout.item_banner_ad_pager, parent, attachToParent);
            return new BannerHolder(groupItem);
        } else if (viewType == TYPE_GROUP_HEADER) {
            View groupItem = inflater.inflate(R.layout.item_group_header, parent, attachToParent);
            return new GroupHeaderViewHolder(groupItem);
        } else if (viewType == TYPE_FUNCTION) {
            View groupItem = inflater.inflate(R.layout.item_home_functions, parent, attachToParent);
            return new FunctionViewHolder(groupItem);
        } else if (viewType == TYPE_RECRUIT) {
            View groupItem = inflater.inflate(R.layout.item_home_quick_entrance, parent, attachToParent);
            return new RecruitViewHolder(groupItem);
        } else if (viewType == TYPE_SCHOOL) {
            View groupItem = inflater.inflate(R.layout.item_home_group_list_item, parent, attachToParent);
            return new SchoolViewHolder(groupItem);
        } else if (viewType == TYPE_INFO_NEWS) {
            View view = inflater.inflate(R.layout.item_group_list_info_news, parent, attachToParent);
            return new InfoNewsViewHolder(view);
        } else if (viewType == TYPE_OTHER) {
            View groupItem = inflater.inflate(R.layout.item_other, parent, attachToParent);
            return new OtherViewHolder(groupItem);
        } else if (viewType == TYPE_JOB) {
            View item = inflater.inflate(R.layout.item_position_article, parent, attachToParent);
            return new JobItemViewHolder(item);
        } else if (viewType == TYPE_RESUME) {
            View item = inflater.inflate(R.layout.item_resume, parent, attachToParent);
            return new ResumeItemViewHolder(item);
        } else if (viewType == TYPE_NOTIFICATION) {
            View groupItem = inflater.inflate(R.layout.item_article, parent, attachToParent);
            return new NotificationViewHolder(groupItem);
        } else {
            View footerView = inflater.inflate(R.layout.item_footer, parent, attachToParent);

            return new FootViewHolder(footerView);
        }

    }

    /**
     * Appends without an emptiness check and refreshes the whole list.
     */
    public void addOthers(List<BeanOther> beanOthers) {
        items.addAll(beanOthers);

        notifyDataSetChanged();
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    //banner 数据
    public void addBanners(List<BannerBean> banners) {
        // Only a non-empty list counts: it sets hasBanner and adds the list as a single element,
        // one banner row, at whatever end the list currently has.
        if (!CommonUtils.isEmptyValue(banners)) {
            setHasBanner();
            items.add(banners);

            notifyDataSetChanged();
        }
    }

    // 添加功能列表
    public void addFunctions(List<BeanFunctionItem> list) {
        if (!CommonUtils.isEmptyValue(list)) {
            items.addAll(list);

            notifyDataSetChanged();
        }
    }

    // 添加 jobs列表
    public void addJobs(List<JobsItem> jobsItems) {
        if (!CommonUtils.isEmptyValue(jobsItems)) {
            items.addAll(jobsItems);

            notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying, so the caller must notify the adapter before the new rows appear,
     * while getItemCount already counts them.
     */
    public void addJobsWithoutRefresh(List<JobsItem> jobsItems) {
        if (!CommonUtils.isEmptyValue(jobsItems)) {
            items.addAll(jobsItems);
        }
    }

    // 清空数据
    public void clearItems() {
        // hasBanner is reset, so a refill without banners does not treat its first element as the
        // banner at position 0.
        items.clear();
        hasBanner = false;

        notifyDataSetChanged();
    }


    /**
     * notification
     */
    public void addNotifications(List<NotificationEntity> notificationList) {
        // Appends without a null or emptiness check.
        items.addAll(notificationList);

        notifyDataSetChanged();
    }

    /**
     * 简历推荐
     *
     * @param resumes
     */
    public void addResumes(List<ResumeEntitiy> resumes) {
        // Appends and refreshes only when the list is non-null and non-empty.
        if (resumes != null && resumes.size() > 0) {
            items.addAll(resumes);

            notifyDataSetChanged();
        }
    }


    //添加分组子项数据
    public void addChildren(GroupListBean bean) {
        // Refreshes whenever the bean passes the check, even when it has no children to add.
        if (!CommonUtils.isEmptyValue(bean)) {
            if (null != bean.getChildBeans() && bean.getChildBeans().size() > 0) {
                items.addAll(bean.getChildBeans());
            }

            notifyDataSetChanged();
        }
    }

    //包含分组数据
    public void addGroup(GroupListBean bean) {
        // The header goes in before its children so it renders directly above them; a group
        // without children still adds its header row.
        if (!CommonUtils.isEmptyValue(bean)) {

            items.add(bean.getGroup());
            if (null != bean.getChildBeans() && bean.getChildBeans().size() > 0) {
                items.addAll(bean.getChildBeans());
            }

            notifyDataSetChanged();
        }
    }
}
