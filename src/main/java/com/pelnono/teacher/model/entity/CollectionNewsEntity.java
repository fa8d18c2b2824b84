/*
 * Stores one collected news item as a row of the collection_news table through ActiveAndroid.
 * Extending Model gives the object its persistence, and each @Column field maps to the column
 * named in its annotation. The table's id column is named _id; Model manages that id, so it is not
 * declared as a field here. The fields cover the user, the news item's id, node, title and
 * content, a state value, two time values and three area ids.
 */
package com.pelnono.teacher.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid builds instances through a no-argument constructor. This class declares no
 * constructor, so the implicit one serves that purpose.
 */
@Table(id = "_id", name = "collection_news")
public class CollectionNewsEntity extends Model
{
    @Column(name = "uid")
    public int uid;

    @Column(name = "user_type")
    public int user_type;

    @Column(name = "f_info_id")
    public int f_info_id;

    @Column(name = "f_node_id")
    public int f_node_id;

    @Column(name = "f_info_title")
    public String f_info_title;

    @Column(name = "f_info_content")
    public String f_info_content;

    /**
     * A plain int with no range check; the meaning of each value lies with the code that writes
     * it.
     */
    @Column(name = "state")
    public int state;

    /**
     * Stored as int, so a time value must fit in 32 bits; no unit is fixed by this class.
     */
    @Column(name = "create_time")
    public int create_time;

    /**
     * The three area ids are independent ints; nothing here checks that a county belongs to the
     * given city or province.
     */
    @Column(name = "province_area_id")
    public int province_area_id;

    @Column(name = "city_area_id")
    public int city_area_id;

    @Column(name = "county_area_id")
    public int county_area_id;

    @Column(name = "last_update_time")
    public int last_update_time;

    public int getCity_area_id()
    {
        return city_area_id;
    }

    public int getCounty_area_id()
    {
        return county_area_id;
    }

    public int getCreate_time()
    {
        return create_time;
    }

    public String getF_info_content()
    {
        return f_info_content;
    }

    public int getF_info_id()
    {
        return f_info_id;
    }

    public String getF_info_title()
    {
        return f_info_title;
    }

    public int getF_node_id()
    {
        return f_node_id;
    }

    public int getLast_update_time()
    {
        return last_update_time;
    }

    public int getProvince_area_id()
    {
        return province_area_id;
    }

    public int getState()
    {
        return state;
    }

    public int getUid()
    {
        return uid;
    }

    public int getUser_type()
    {
        return user_type;
    }

    public void setCity_area_id(int city_area_id)
    {
        this.city_area_id = city_area_id;
    }

    public void setCounty_area_id(int county_area_id)
    {
        this.county_area_id = county_area_id;
    }

    public void setCreate_time(int create_time)
    {
        this.create_time = create_time;
    }

    public void setF_info_content(String f_info_content)
    {
        this.f_info_content = f_info_content;
    }

    public void setF_info_id(int f_info_id)
    {
        this.f_info_id = f_info_id;
    }

    public void setF_info_title(String f_info_title)
    {
        this.f_info_title = f_info_title;
    }

    public void setF_node_id(int f_node_id)
    {
        this.f_node_id = f_node_id;
    }

    public void setLast_update_time(int last_update_time)
    {
        this.last_update_time = last_update_time;
    }

    public void setProvince_area_id(int province_area_id)
    {
        this.province_area_id = province_area_id;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public void setUser_type(int user_type)
    {
        this.user_type = user_type;
    }

    /**
     * Lists every column field but not the row id held by Model.
     */
    @Override
    public String toString() {
        return "CollectionNewsEntity{" +
                "uid=" + uid +
                ", user_type=" + user_type +
                ", f_info_id=" + f_info_id +
                ", f_node_id=" + f_node_id +
                ", f_info_title='" + f_info_title + '\'' +
                ", f_info_content='" + f_info_content + '\'' +
                ", state=" + state +
                ", create_time=" + create_time +
                ", province_area_id=" + province_area_id +
                ", city_area_id=" + city_area_id +
                ", county_area_id=" + county_area_id +
                ", last_update_time=" + last_update_time +
                '}';
    }
}
