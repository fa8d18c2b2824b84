/*
 * Maps one advertisement to a row of the advertise table through ActiveAndroid. The @Table id
 * attribute makes _id the row key, and each @Column field is one column named by its annotation.
 * The getters and setters only read or write those public fields, so a change is stored only after
 * save() is called on the model.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 广告表
 */
@Table(id = "_id", name = "advertise")
public class AdvertiseEntity extends Model {

    @Column(name = "imgurl")
    public String imgurl;

    @Column(name = "title")
    public String title;

    /**
     * Stored as a plain int column, and this class gives its values no meaning and sets no range
     * on them.
     */
    @Column(name = "showtype")
    public int showtype;

    @Column(name = "weburl")
    public String weburl;

    /**
     * Kept as a long column, like endtime, and nothing in this class checks that endtime comes
     * after release_datetime.
     */
    @Column(name = "release_datetime")
    public long release_datetime;

    @Column(name = "endtime")
    public long endtime;

    @Column(name = "advertise_identifier")
    public String advertise_identifier;

    public String getAdvertise_identifier() {
        return advertise_identifier;
    }

    public void setAdvertise_identifier(String advertise_identifier) {
        this.advertise_identifier = advertise_identifier;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public long getRelease_datetime() {
        return release_datetime;
    }

    public void setRelease_datetime(long release_datetime) {
        this.release_datetime = release_datetime;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * Builds debug text by concatenation, so a null String field prints as null inside the quotes,
     * e.g. title='null'.
     */
    @Override
    public String toString() {
        return "AdvertiseEntity{" +
                "imgurl='" + imgurl + '\'' +
                ", title='" + title + '\'' +
                ", showtype=" + showtype +
                ", weburl='" + weburl + '\'' +
                ", release_datetime=" + release_datetime +
                ", endtime=" + endtime +
                '}';
    }
}
