/*
 * Groups a list of child entries under one header. Group holds the header's id, title, icon and
 * type, plus a "more" target given either as a URL or as a Class. ChildBean holds one entry's
 * display text, links and an arbitrary payload. GroupType tags the kind of group, while
 * ChildBean.ChildItemType tags each entry on its own. The outer class only pairs one Group with
 * one List of ChildBean; neither is created here, so both start null until set.
 */
package com.pelnono.teacher.model.bean;

import java.util.List;

public class GroupListBean
{
    public Group group;
    /**
     * setChildBeans stores the list by reference, so changes the caller makes to it afterwards
     * show through getChildBeans.
     */
    public List<ChildBean> childBeans;

    public List<ChildBean> getChildBeans()
    {
        return childBeans;
    }

    public Group getGroup()
    {
        return group;
    }

    public void setChildBeans(List<ChildBean> childBeans)
    {
        this.childBeans = childBeans;
    }

    public void setGroup(Group group)
    {
        this.group = group;
    }

    public static class Group
    {
        public int groupID;//列表ID
        public String moreUrl;//跳转更多的链接地址
        public String groupTitle;//组名称
        public String groupIcon;//组图标
        /**
         * An alternative to moreUrl as the target of the "more" action; nothing here requires
         * either one to be set.
         */
        public Class moreClass;
        public GroupType groupType;//组类型

        public String moreLabel;//标签
        

        public int getGroupID()
        {
            return groupID;
        }

        public String getGroupIcon()
        {
            return groupIcon;
        }

        public String getGroupTitle()
        {
            return groupTitle;
        }

        public GroupType getGroupType()
        {
            return groupType;
        }

        public Class getMoreClass()
        {
            return moreClass;
        }

        public String getMoreLabel()
        {
            return moreLabel;
        }

        public String getMoreUrl()
        {
            return moreUrl;
        }

        public void setGroupID(int groupID)
        {
            this.groupID = groupID;
        }

        public void setGroupIcon(String groupIcon)
        {
            this.groupIcon = groupIcon;
        }

        public void setGroupTitle(String groupTitle)
        {
            this.groupTitle = groupTitle;
        }

        public void setGroupType(GroupType groupType)
        {
            this.groupType = groupType;
        }

        public void setMoreClass(Class moreClass)
        {
            this.moreClass = moreClass;
        }

        public void setMoreLabel(String moreLabel)
        {
            this.moreLabel = moreLabel;
        }

        public void setMoreUrl(String moreUrl)
        {
            this.moreUrl = moreUrl;
        }
    }

    /**
     * Tags a Group with the kind of list it heads; it is kept in Group.groupType with no default,
     * so an unset group reports null.
     */
    public enum GroupType
    {
        INFO,//资讯
        POSITION,//普通岗位列表
        EDUCATIONAL,//名校专拣的资讯列表
        CLASS//功能导航列表
    }

    /**
     * One entry in a group. The constructors set title, icon, url and optionally subTitlel;
     * content, tag, datetime, childId, childItemType and object are filled only through setters.
     */
    public static class ChildBean
    {
        public String title;
        public String icon;
        public String url;
        public String content;
        public String tag;
        public String datetime;
        /**
         * Integer id of the entry; it reads as 0 when never set.
         */
        public int childId;

        public ChildBean()
        {

        }

        public void setSubTitlel(String subTitlel)
        {
            this.subTitlel = subTitlel;
        }

        /**
         * The field and its accessors are spelled subTitlel, and the four-argument constructor's
         * subTitle parameter is stored here.
         */
        public String subTitlel;//副标题
        public ChildItemType childItemType;
        /**
         * Untyped payload attached to the entry; readers must cast it back to whatever type was
         * stored.
         */
        public Object object;

        public Object getObject()
        {
            return object;
        }

        public void setObject(Object object)
        {
            this.object = object;
        }

        public int getChildId()
        {
            return childId;
        }

        public void setChildId(int childId)
        {
            this.childId = childId;
        }

        public String getDatetime()
        {
            return datetime;
        }

        public void setDatetime(String datetime)
        {
            this.datetime = datetime;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public String getTag()
        {
            return tag;
        }

        /**
         * Has no FUNCTION constant, unlike BeanFunctionItem.ChildItemType. The two enums are
         * different types, so their values cannot be passed between them.
         */
        public enum ChildItemType
        {
            Newsflash,//资讯
            Recommended_schools,//推荐院校
            EDUCATIONAL,//名校专拣
            POSI
        }

        public String getIcon()
        {
            return icon;
        }

        public void setTag(String tag)
        {
            this.tag = tag;
        }

        public ChildItemType getChildItemType()
        {
            return childItemType;
        }

        public String getSubTitlel()
        {
            return subTitlel;
        }

        public String getTitle()
        {
            return title;
        }

        public String getUrl()
        {
            return url;
        }

        public void setChildItemType(ChildItemType childItemType)
        {
            this.childItemType = childItemType;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        /**
         * Prints only title, icon and url.
         */
        @Override
        public String toString()
        {
            return "HomeItemBean{" +
                    "title='" + title + '\'' +
                    ", icon='" + icon + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        public ChildBean(String title, String icon, String url)
        {
            this.title = title;
            this.icon = icon;
            this.url = url;
        }

        public ChildBean(String title, String icon, String url,String subTitle)
        {
            this.title = title;
            this.icon = icon;
            this.url = url;
            this.subTitlel = subTitle;
        }
    }

    /**
     * Relies on each part's own toString. Group does not override toString, so the group part
     * prints in the default Object form.
     */
    @Override
    public String
    toString()
    {
        return "GroupListBean{" +
                "childBeans=" + childBeans +
                ", group=" + group +
                '}';
    }


}
