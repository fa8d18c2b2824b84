/*
 * Holds one banner entry as a Serializable value: an image address, a title, a numeric type and a
 * web address, each a public field with a matching getter and setter.
 */
package com.pelnono.teacher.model.bean;

import java.io.Serializable;

public class BannerBean implements Serializable
{
    public String imgurl;
    public String title;
    public int type;
    public String webloadurl;
    public BannerBean()
    {

    }

    public String getImgurl()
    {
        return imgurl;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public String getWebloadurl()
    {
        return webloadurl;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setWebloadurl(String webloadurl)
    {
        this.webloadurl = webloadurl;
    }

    /**
     * Leaves webloadurl null, so a caller that needs the web address must call setWebloadurl
     * afterwards.
     */
    public BannerBean(String imgurl, String title, int type)
    {
        this.imgurl = imgurl;
        this.title = title;
        this.type = type;
    }
}
