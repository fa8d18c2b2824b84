/*
 * Describes one function entry on a home screen: a title, icon and label, plus either a web
 * address or a target class with a group id. The three constructors fill different subsets of
 * these fields, so any field not passed stays null or zero. The nested enum is a separate type
 * from the ChildItemType used by GroupListBean.ChildBean, and nothing in this class stores a value
 * of it.
 */
package com.pelnono.teacher.model.bean;

public class BeanFunctionItem
{
    public String weburl;
    /**
     * Raw Class reference kept exactly as given; only the third constructor sets it, together with
     * clazzGroupId.
     */
    public Class clazz;

    public BeanFunctionItem()
    {

    }

    public Class getClazz()
    {
        return clazz;
    }

    public int getClazzGroupId()
    {
        return clazzGroupId;
    }

    public int clazzGroupId;

    public String icon;//图标地址
    public String title;//子项标题
    public String target;//显示标签

    public enum ChildItemType
    {
        Newsflash,//资讯
        Recommended_schools,//推荐院校
        EDUCATIONAL,
        POSI,//普通的岗位列表
        FUNCTION//首页功能模块
    }


    public String getIcon()
    {
        return icon;
    }

    public String getTarget()
    {
        return target;
    }

    public String getTitle()
    {
        return title;
    }

    public String getWeburl()
    {
        return weburl;
    }

    public void setClazz(Class clazz)
    {
        this.clazz = clazz;
    }

    public void setClazzGroupId(int clazzGroupId)
    {
        this.clazzGroupId = clazzGroupId;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setWeburl(String weburl)
    {
        this.weburl = weburl;
    }

    /**
     * Prints only icon, title and target; weburl, clazz and clazzGroupId are left out of the text.
     */
    @Override
    public String toString()
    {
        return "BeanFunctionItem{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                '}';
    }

    public BeanFunctionItem(String title, String icon, String target)
    {
        this.title = title;
        this.icon = icon;
        this.target = target;
        this.weburl = getWeburl();
    }

    /**
     * The only constructor that sets all four string fields at once.
     */
    public BeanFunctionItem(String title, String icon, String target, String weburl)
    {
        this.title = title;
        this.icon = icon;
        this.target = target;
        this.weburl = weburl;
    }

    /**
     * Leaves weburl and target null.
     */
    public BeanFunctionItem(String title,int clazzGroupId, Class clazz,String icon)
    {
        this.title=title;
        this.clazz=clazz;
        this.clazzGroupId=clazzGroupId;
        this.icon=icon;
    }
}
