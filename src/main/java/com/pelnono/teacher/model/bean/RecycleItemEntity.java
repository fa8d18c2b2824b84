/*
 * Bundles everything one list screen shows: banners, function items, grouped lists and a list of
 * BeanOther. Each is held as its own List field with plain accessors. Any list that is never set
 * stays null, so readers must check before iterating.
 */
package com.pelnono.teacher.model.bean;

import java.util.List;

/**
 * recycle的item实体类
 */
public class RecycleItemEntity
{
    /**
     * Lists are kept by reference, exactly as passed to the setters.
     */
    public List<BannerBean> bannerBeans;
    public List<BeanFunctionItem> beanFunctionItems;
    public List<GroupListBean> homeBeans;
    public List<BeanOther> otherList;

    public List<BannerBean> getBannerBeans()
    {
        return bannerBeans;
    }

    public List<BeanFunctionItem> getBeanFunctionItems()
    {
        return beanFunctionItems;
    }

    public List<GroupListBean> getHomeBeans()
    {
        return homeBeans;
    }

    public List<BeanOther> getOtherList() {
        return otherList;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans)
    {
        this.bannerBeans = bannerBeans;
    }

    public void setBeanFunctionItems(List<BeanFunctionItem> beanFunctionItems)
    {
        this.beanFunctionItems = beanFunctionItems;
    }

    public void setHomeBeans(List<GroupListBean> homeBeans)
    {
        this.homeBeans = homeBeans;
    }

    public void setOtherList(List<BeanOther> otherList) {
        this.otherList = otherList;
    }

    /**
     * Concatenates each list's own toString, so the output grows with the number of entries.
     */
    @Override
    public String toString() {
        return "RecycleItemEntity{" +

                ", bannerBeans=" + bannerBeans +
                ", beanFunctionItems=" + beanFunctionItems +
                ", homeBeans=" + homeBeans +
                ", otherList="+otherList +
                '}';
    }

}
